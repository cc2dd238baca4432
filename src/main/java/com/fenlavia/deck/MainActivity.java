package com.fenlavia.deck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

public class MainActivity extends FragmentActivity
{
  /**
   * Preference keys the change listener compares against.
   */
  public static final String HEARTS = "pref_hearts";
  public static final String DIAMONDS = "pref_diamonds";
  public static final String CLUBS = "pref_clubs";
  public static final String SPADES = "pref_spades";

  private boolean phoneDevice = true;       // used to force portrait mode
  private boolean preferencesChanged = true; // did preferences change?

  // listener for changes to the app's SharedPreferences
  private OnSharedPreferenceChangeListener preferenceChangeListener = new OnSharedPreferenceChangeListener()
  {
    // called when the user changes the app's preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
      // Also makes the next onStart rebuild the quiz from all settings.
      preferencesChanged = true; // user changed app setting

      // Assumes the quiz fragment is in the current layout. If it is not, the lookup returns null
      // and the calls below throw.
      QuizFragment quizFragment = (QuizFragment) getSupportFragmentManager().findFragmentById(R.id.quizFragment);

      if (key.equals(DIAMONDS))
      {
        quizFragment.updateDiamondsSetting(sharedPreferences);
        quizFragment.newQuiz();
      }
      else if (key.equals(HEARTS))
      {
        quizFragment.updateHeartsSetting(sharedPreferences);
        quizFragment.newQuiz();
      }
      else if (key.equals(CLUBS))
      {
        quizFragment.updateClubsSetting(sharedPreferences);
        quizFragment.newQuiz();
      }
      else if (key.equals(SPADES))
      {
        quizFragment.updateSpadesSetting(sharedPreferences);
        quizFragment.newQuiz();
      }

      // Shown for every preference change, including keys that match no branch above.
      Toast.makeText(MainActivity.this, R.string.restarting_quiz, Toast.LENGTH_SHORT).show();
    }
  };

  // called when the activity is first created
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    // set default values in the app's SharedPreferences
    PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

    // register listener for SharedPreferences changes
    PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(preferenceChangeListener);

    int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK; // size of screen 

    // Large and extra-large screens count as tablets, so they are not locked to portrait.
    if ((screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) || (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE))
    {
      phoneDevice = false; // not a phone-sized device
    }

    // Force portrait mode on phone-sized devices.
    if (phoneDevice)
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  // called after onCreate completes execution
  @Override
  protected void onStart()
  {
    super.onStart();

    // Starts true, so the first onStart always sets up the quiz. After that, it runs only
    // following a preference change.
    if (preferencesChanged)
    {
      QuizFragment quizFragment = (QuizFragment) getSupportFragmentManager().findFragmentById(R.id.quizFragment);

      // now that the default preferences have been set,
      // initialize QuizFragment and start the quiz
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

      // The number of guess rows is fixed at 4, passed as a string.
      quizFragment.updateGuessRows("4");

      quizFragment.updateDiamondsSetting(preferences);
      quizFragment.updateHeartsSetting(preferences);
      quizFragment.updateClubsSetting(preferences);
      quizFragment.updateSpadesSetting(preferences);

      quizFragment.newQuiz(); // start a new quiz
      preferencesChanged = false;
    }
  }

  // display this activity's menu
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {

    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    int displayWidth = display.getWidth();
    int displayHeight = display.getHeight();
    // A square display counts as landscape. Returning false in landscape shows no menu.
    boolean landscape = displayWidth >= displayHeight;
    boolean wantMenu = !landscape; // portrait

    if (wantMenu)
    {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.main, menu);
    }

    return wantMenu;
  }

  // handle choice from options menu
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    CharSequence title = item.getTitle();

    // Matches the visible title text, so the menu titles must read exactly "Settings" and "About".
    if (title.equals("Settings"))
    {
      // create an Intent to launch the SettingsActivity
      Intent preferencesIntent = new Intent(this, SettingsActivity.class);
      startActivity(preferencesIntent); // start the SettingsActivity
    }
    else if (title.equals("About"))
    {
      // create an Intent to launch the InfoActivity
      Intent infoIntent = new Intent(this, InfoActivity.class);
      startActivity(infoIntent); // start the InfoActivity
    }

    return super.onOptionsItemSelected(item);
  }
}
