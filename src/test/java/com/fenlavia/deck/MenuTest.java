/*
 * Tests MainActivity's options menu: each item starts its own activity, and in landscape there is
 * no menu at all. choose() fills a menu through onCreateOptionsMenu, selects an item by position,
 * and reads the started Intent from Robolectric's shadow. The tests then build the started
 * activity from that Intent and check what it shows.
 */
package com.fenlavia.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
  /**
   * JUnit creates a new instance for each test method, so every test gets its own activity.
   */
  private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  // the Intent that choosing the menu's item starts
  private Intent choose(int item)
  {
    // The PopupMenu is never shown; it only supplies an empty Menu, and the anchor view is needed
    // just to construct it.
    Menu menu = new PopupMenu(activity, activity.findViewById(R.id.cardView)).getMenu();
    activity.onCreateOptionsMenu(menu);
    // Items are picked by position: 0 opens settings and 1 opens the about pages, as the tests
    // below check.
    activity.onOptionsItemSelected(menu.getItem(item));
    // This returns null when nothing was started, and the caller's getComponent() would then
    // throw.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void settingsExcludeASuitAndRestartTheQuiz()
  {
    Intent intent = choose(0);
    assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.settingsFragment);
    // Four preferences, one for each suit.
    assertEquals(4, fragment.getPreferenceScreen().getPreferenceCount());

    ((ListPreference) fragment.findPreference(MainActivity.HEARTS)).setValue("exclude");

    // Excluding hearts restarts the still-running main activity with 12 cards, which is the
    // default 16 minus the four hearts cards.
    assertEquals("Card 1 of 12", ((TextView) activity.findViewById(R.id.questionNumberTextView)).getText().toString());
    assertEquals("Quiz will restart with your new settings", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aboutShowsInfoAndAboutPages()
  {
    Intent intent = choose(1);
    assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
    InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

    assertTrue(((TextView) info.findViewById(R.id.tvInfo)).getText().toString().contains("name the figure on it"));
    // The page is read from the WebView's last loadData call, so this only passes if the page was
    // loaded as data and not from a URL.
    String about = shadowOf((WebView) info.findViewById(R.id.wvAbout)).getLastLoadData().data;
    assertTrue(about.contains("court cards of the French deck"));
    assertTrue(about.endsWith("</html>\n"));  // the whole page, and nothing after it
  }

  @Test
  @Config(qualifiers = "land")
  public void noMenuInLandscape()
  {
    Menu menu = new PopupMenu(activity, activity.findViewById(R.id.cardView)).getMenu();

    // With the land qualifier, onCreateOptionsMenu returns false and adds no items.
    assertFalse(activity.onCreateOptionsMenu(menu));
    assertEquals(0, menu.size());
  }
}
