/*
 * Drives QuizFragment through MainActivity under Robolectric: starting a quiz, answering guesses,
 * moving to the next card, showing results, falling back when every suit is off, and shaping
 * names. It reaches the private parseBasename and pathOfCorrectAnswer by reflection, so renaming
 * either breaks these tests at run time rather than at compile time. guess() tells right buttons
 * from wrong ones by comparing their labels with the name derived from that path. Moving to the
 * next card happens after a delay, so tests idle the main looper for three seconds.
 */
package com.fenlavia.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest
{
  /**
   * Robolectric qualifiers for a screen at least 600dp wide and 1100dp tall. Tests that use it get
   * the large-screen behaviour: names written in full and the answer line shown.
   */
  private static final String LARGE = "w600dp-h1100dp";

  // the four guess buttons of a quiz: two rows of two
  private static final int[] SHOWN = { R.id.button1, R.id.button2, R.id.button4, R.id.button5 };

  /**
   * All nine buttons, counted when checking how many are visible.
   */
  private static final int[] ALL = { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
      R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9 };

  /**
   * The controller is kept so that recreate() can rebuild the activity later.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private QuizFragment quiz;

  private void launch()
  {
    // Each test calls launch itself rather than using @Before, so a test can write preferences
    // before the activity starts, as the suit fallback test does.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    quiz = (QuizFragment) activity.getSupportFragmentManager().findFragmentById(R.id.quizFragment);
  }

  private String text(int id)
  {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private String parse(String basename) throws Exception
  {
    // getDeclaredMethod finds only methods declared on QuizFragment itself. The method is invoked
    // on the live fragment because its result depends on the screen configuration.
    Method parse = QuizFragment.class.getDeclaredMethod("parseBasename", String.class);
    parse.setAccessible(true);
    return (String) parse.invoke(quiz, basename);
  }

  // the name of the card on show, as QuizFragment labels it
  private String cardName() throws Exception
  {
    Field path = QuizFragment.class.getDeclaredField("pathOfCorrectAnswer");
    path.setAccessible(true);
    String file = (String) path.get(quiz);
    // The basename lies between the last slash and the last dot: a/K-caesar_julius.png gives
    // K-caesar_julius, which parse turns into the label text.
    return parse(file.substring(file.lastIndexOf('/') + 1, file.lastIndexOf('.')));
  }

  // a shown guess button with the card's name on it, or with another
  private Button guess(boolean right) throws Exception
  {
    for (int id : SHOWN) {
      Button button = (Button) activity.findViewById(id);
      // Returns the first shown button whose label matches (or doesn't match) the name. It throws
      // if none qualifies, for example when asked for a wrong button and every label equals the
      // name.
      if (button.getText().toString().equals(cardName()) == right) {
        return button;
      }
    }
    throw new AssertionError("no such guess button");
  }

  private int enabledGuesses()
  {
    int enabled = 0;
    for (int id : SHOWN) {
      // Only the four shown buttons are counted, so the result ranges from 0 to 4.
      enabled += activity.findViewById(id).isEnabled() ? 1 : 0;
    }
    return enabled;
  }

  private int shown(int[] ids)
  {
    int shown = 0;
    for (int id : ids) {
      shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
    }
    return shown;
  }

  @Test
  public void quizStartsOnLaunch() throws Exception
  {
    launch();

    // A default quiz has 16 cards.
    assertEquals("Card 1 of 16", text(R.id.questionNumberTextView));
    List<String> labels = new ArrayList<String>();
    for (int id : SHOWN) {
      assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
      assertFalse(text(id).isEmpty());
      labels.add(text(id));
    }
    assertTrue(labels.contains(cardName()));
    // trim drops the trailing space that parse leaves on multi-word names: "J. Caesar " gives the
    // last word "Caesar", which the commentary must contain.
    String[] words = cardName().trim().split(" ");
    assertTrue(text(R.id.tvCommentary).contains(words[words.length - 1]));
  }

  @Test
  public void guessesAreAnsweredAndTheNextCardFollows() throws Exception
  {
    launch();

    Button wrong = guess(false);
    wrong.performClick();
    assertEquals("Not " + wrong.getText(), ShadowToast.getTextOfLatestToast());
    // A wrong guess disables only its own button, leaving three enabled.
    assertFalse(wrong.isEnabled());
    assertEquals(3, enabledGuesses());

    guess(true).performClick();
    assertEquals(cardName() + " is correct", ShadowToast.getTextOfLatestToast());
    // A right guess disables every button until the next card appears.
    assertEquals(0, enabledGuesses());

    // Advances the main looper clock by three seconds, which must cover the delay before the next
    // card is shown.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals("Card 2 of 16", text(R.id.questionNumberTextView));
    assertEquals(4, enabledGuesses());
  }

  // names every card of the quiz, one of them missed on the first try
  private void finishQuiz() throws Exception
  {
    // One wrong click on the first card, then 16 right ones. The looper is idled after each click,
    // including the last, which brings up the results dialog.
    guess(false).performClick();
    for (int card = 1; card <= 16; card++) {
      guess(true).performClick();
      ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
  }

  private String results()
  {
    return ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString();
  }

  @Test
  public void lastCardShowsResultsAndStartsANewQuiz() throws Exception
  {
    launch();

    finishQuiz();
    // 15 of 16 cards right on the first try is 15/16 = 0.9375, shown to one decimal as 93.8%.
    assertEquals("93.8% right on the first try", results());

    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work posted by the positive button, which starts the new quiz.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Card 1 of 16", text(R.id.questionNumberTextView));
    assertEquals(4, enabledGuesses());

    // the next quiz's results outlast the activity, as when the screen turns
    finishQuiz();
    // recreate destroys and rebuilds the activity as a screen turn would. The latest dialog still
    // shows the same text afterwards.
    controller.recreate();
    assertEquals("93.8% right on the first try", results());
  }

  @Test
  public void everySuitTurnedOffFallsBackToSpades()
  {
    // commit writes synchronously, so the exclusions are stored before launch reads them.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString(MainActivity.HEARTS, "exclude").putString(MainActivity.DIAMONDS, "exclude")
        .putString(MainActivity.CLUBS, "exclude").putString(MainActivity.SPADES, "exclude").commit();
    launch();

    assertTrue(ShadowToast.showedToast("All suits have been turned off, using default."));
    // Falling back to spades leaves one suit, so the quiz has 4 cards.
    assertEquals("Card 1 of 4", text(R.id.questionNumberTextView));
    assertTrue(text(R.id.tvCommentary).contains("Spades"));
  }

  @Test
  public void guessRowsShowTheButtonsForEachNumberOfChoices()
  {
    launch();

    // Pairs of choices and visible rows: 3 choices use 1 row, 6 use 2 and 9 use 3. Exactly as many
    // buttons as choices must be visible.
    int[][] choicesAndRows = { { 2, 1 }, { 3, 1 }, { 4, 2 }, { 6, 2 }, { 9, 3 } };
    int[] rows = { R.id.row1Layout, R.id.row2Layout, R.id.row3Layout };
    for (int[] expected : choicesAndRows) {
      // updateGuessRows takes the number of choices as a String.
      quiz.updateGuessRows(String.valueOf(expected[0]));
      assertEquals(expected[1], shown(rows));
      assertEquals(expected[0], shown(ALL));
    }
  }

  @Test
  public void namesAreShortenedOnASmallScreen() throws Exception
  {
    launch();

    // On a small screen the "K-" prefix is dropped and the first name is cut to an initial placed
    // before the surname. Multi-word names keep a trailing space; a single word like David has
    // none.
    assertEquals("J. Caesar ", parse("K-caesar_julius"));
    assertEquals("David", parse("K-david"));
  }

  @Test
  @Config(qualifiers = LARGE)
  public void namesPutTheFirstWordLastWithDotsAfterInitials() throws Exception
  {
    launch();

    // On a large screen, underscores split the words, the words after the first come first, and
    // single letters become initials with a dot: kennedy_j_f gives "J. F. Kennedy ".
    assertEquals("Julius Caesar ", parse("K-caesar_julius"));
    assertEquals("J. F. Kennedy ", parse("K-kennedy_j_f"));
    assertEquals("Ogier", parse("J-ogier"));
  }

  @Test
  @Config(qualifiers = LARGE)
  public void largeScreenAnswerLineShowsEachGuess() throws Exception
  {
    launch();
    TextView answer = (TextView) activity.findViewById(R.id.answerTextView);

    guess(false).performClick();
    assertEquals("Incorrect!", answer.getText().toString());
    // The colour is compared with the resource value rather than a fixed number, so the test
    // follows changes to the colour resources.
    assertEquals(activity.getResources().getColor(R.color.incorrect_answer), answer.getCurrentTextColor());

    guess(true).performClick();
    assertEquals(cardName() + " is correct", answer.getText().toString());
    assertEquals(activity.getResources().getColor(R.color.correct_answer), answer.getCurrentTextColor());
  }
}
