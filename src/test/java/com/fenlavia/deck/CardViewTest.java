/*
 * Checks how CardView draws and lays out under Robolectric's native graphics mode, so that real
 * pixels can be read back and counted. Each test builds MainActivity, finds the card by
 * R.id.cardView and calls setSuit before it draws, because the suit decides what gets drawn. The
 * tests depend on the order of the card's children: child 2 is treated as the pip and the last
 * child as the edge.
 */
package com.fenlavia.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardViewTest
{
  // red and black pixels of the card as its layout draws it for the suit
  private static int[] draw(MainActivity activity, CardView card, String suit)
  {
    // The suit must be set before drawing, and the parent is drawn rather than the card alone, so
    // pixels drawn around the card count too.
    card.setSuit(activity, suit);
    View layout = (View) card.getParent();
    // createBitmap throws on a zero width or height, so this relies on setup() having already laid
    // out the activity.
    Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
    layout.draw(new Canvas(bitmap));
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    int[] redAndBlack = new int[2];
    // Only exact opaque Color.RED and Color.BLACK pixels count; blended edge pixels count as
    // neither. Index 0 holds red and index 1 holds black.
    for (int pixel : pixels) {
      redAndBlack[0] += pixel == Color.RED ? 1 : 0;
      redAndBlack[1] += pixel == Color.BLACK ? 1 : 0;
    }
    return redAndBlack;
  }

  @Test
  public void facesAreRedForHeartsAndDiamondsAndBlackForSpadesAndClubs()
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CardView card = (CardView) activity.findViewById(R.id.cardView);

    int[] hearts = draw(activity, card, "Hearts");
    int[] diamonds = draw(activity, card, "Diamonds");
    int[] spades = draw(activity, card, "Spades");
    int[] clubs = draw(activity, card, "Clubs");

    assertTrue(hearts[0] > 0);
    assertTrue(diamonds[0] > 0);
    assertEquals(0, spades[0]);
    assertEquals(0, clubs[0]);
    // Red suits may still have some black pixels, so the black suits only need more of them than a
    // red suit, not all of them.
    assertTrue(spades[1] > hearts[1]);
    assertTrue(clubs[1] > diamonds[1]);
  }

  @Test
  public void eachSuitShowsItsOwnPip()
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CardView card = (CardView) activity.findViewById(R.id.cardView);
    // The centre pixel of child 2 is sampled once per suit.
    View pip = card.getChildAt(2);
    Set<Integer> colours = new HashSet<>();

    for (String suit : new String[] { "Hearts", "Diamonds", "Spades", "Clubs" }) {
      card.setSuit(activity, suit);
      Bitmap bitmap = Bitmap.createBitmap(pip.getWidth(), pip.getHeight(), Bitmap.Config.ARGB_8888);
      pip.draw(new Canvas(bitmap));
      colours.add(bitmap.getPixel(pip.getWidth() / 2, pip.getHeight() / 2));
    }

    // All four centre colours must differ, so two suits whose pips share a centre colour fail this
    // test.
    assertEquals(4, colours.size());
  }

  @Test
  public void cardIsCentredWhereverItsParentPlacesIt()
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CardView card = (CardView) activity.findViewById(R.id.cardView);
    View edge = card.getChildAt(card.getChildCount() - 1);

    // Moves the card to left 200 and keeps its width. Child bounds are relative to the card, so a
    // centred edge has left plus right equal to the card's width: width 300 with left 20 and right
    // 280 gives 300, within the tolerance of 1.
    card.layout(200, card.getTop(), 200 + card.getWidth(), card.getBottom());

    assertEquals(card.getWidth(), edge.getLeft() + edge.getRight(), 1);
  }
}
