/*
 * It makes no assertions, so it fails only if the activity cannot start or the picture cannot be
 * written. It prints the question counter, then the labels of the visible guess buttons in button1
 * to button9 order, then the commentary.
 */
package com.fenlavia.deck;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts Deck under Robolectric as a phone starts it, prints what the screen
// shows and writes a picture of the screen to target/screen.png.
//
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
  @Test
  public void start() throws Exception
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs the tasks queued on the main looper during startup, so the text read below reflects
    // them.
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println(((TextView) activity.findViewById(R.id.questionNumberTextView)).getText());
    int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
        R.id.button6, R.id.button7, R.id.button8, R.id.button9 };
    for (int id : buttons) {
      Button button = (Button) activity.findViewById(id);
      // Hidden buttons are skipped, so only the guesses actually offered are printed.
      if (button.getVisibility() == View.VISIBLE) {
        System.out.println("Guess: " + button.getText());
      }
    }
    System.out.println(((TextView) activity.findViewById(R.id.tvCommentary)).getText());

    // The decor view covers the whole window, not just the content layout.
    View screen = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The relative path resolves against the working directory, and FileOutputStream throws if
    // target does not exist there. The try block closes the stream even when compress fails.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen picture: target/screen.png");
  }
}
