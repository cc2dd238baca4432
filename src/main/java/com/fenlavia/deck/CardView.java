/*
 * Assembles a playing card from child views: a central picture, a rank and suit in the top corner,
 * an inverted rank and suit in the opposite corner, and an outline drawn over them. onLayout sizes
 * the picture from the display height captured at construction, or from this view's height on
 * shorter displays. It centres the card horizontally and places each child around the picture,
 * then passes the picture's size to the picture and the outline for drawing. setSuit and setFace
 * forward the suit and rank to both corner copies.
 */
package com.fenlavia.deck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Locale;

public class CardView extends ViewGroup {

  /**
   * The suit codes run from 1 to 4, and CardSuit switches on them; 0 stands for an unrecognised
   * suit.
   */
  public static final int SPADES = 1;
  public static final int CLUBS = 2;
  public static final int HEARTS = 3;
  public static final int DIAMONDS = 4;

  private Paint paint = new Paint();
  private CardPicture mainPicture = null;

  private CardSuit suitTop = null;
  private CardSuit suitBottom = null;
  private CardFace faceTop = null;
  private CardFace faceBottom = null;
  private CardEdge edge = null;

  /**
   * These stay -1 until the first onLayout computes them.
   */
  private int imageWidth = -1;
  private int imageHeight = -1;
  /**
   * These are read once in create and used later by onLayout.
   */
  private int displayWidth = -1;
  private int displayHeight = -1;

  public CardView(Context context)
  {
    super(context);

    create(context);
  }

  public CardView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    create(context);
  }

  public CardView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    create(context);
  }

  // Lay out the child views in local coords of this ViewGroup.
  // The picture size is derived from the display or this view's height.
  //
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    Log.d("MJS", "CardView::onLayout()");
    Log.d("MJS", "CardView::onLayout() left = " + left);
    Log.d("MJS", "CardView::onLayout() right = " + right);
    Log.d("MJS", "CardView::onLayout() top = " + top);
    Log.d("MJS", "CardView::onLayout() bottom = " + bottom);
    Log.d("MJS", "CardView::onLayout() display width = " + displayWidth);
    Log.d("MJS", "CardView::onLayout() display height = " + displayHeight);

    // Pad card on top to allow room for face, suit.

    int wf = 50;
    // Face boxes are 50x50 (wf, hf) and suit boxes 30x30 (ws, hs), matching CardFace's text size
    // of 50 and CardSuit's fixed 30x30 rectangle. vs is the 10px offset from the top.
    int hf = 50;
    int ws = 30;
    int hs = 30;
    int vGap = 20;
    int vGapHalf = vGap / 2;

    int vs = 10;

    // Layout the picture

    this.imageHeight = 35 * displayHeight / 100;

    // For example, a display height of 1920 gives 672. A display height of 800 with this view 600
    // high uses the view instead, giving 480.
    if (displayHeight < 1000) {
      // Smaller displays: size from this view's height instead.

      this.imageHeight = 80 * this.getHeight() / 100;
    }

    // The picture keeps a 3:4 width-to-height ratio; a height of 672 gives a width of 504.
    this.imageWidth = 3 * this.imageHeight / 4;

    int wCard = this.imageWidth + 100;
    // The card is the picture plus 100px of margin. If right-left is 1080 and the card is 604
    // wide, left2 is (1080-604)/2 = 238. This offset is in this view's local coordinates and is
    // negative when the view is narrower than the card.
    int left2 = (right - left - wCard) / 2;  // to centre the card

    // Top face
    this.faceTop.layout(left2 + 0, vs, left2 + wf, vs + hf);
    // Top suit
    this.suitTop.layout(left2 + 10, vs + hf, left2 + 10 + ws, vs + hf + hs);

    Log.d("MJS", "CardView::onLayout() top = " + this.getTop());
    Log.d("MJS", "CardView::onLayout() bottom = " + this.getBottom());
    Log.d("MJS", "CardView::onLayout() bottom - top = " + (this.getBottom() - this.getTop()));
    Log.d("MJS", "CardView::onLayout() card height = " + this.getHeight());

    // Layout depends on the size of the picture
    Log.d("MJS", "CardView::onLayout() imageWidth = " + this.imageWidth);
    Log.d("MJS", "CardView::onLayout() imageHeight = " + this.imageHeight);

    // The picture starts 50px right of left2 and spans y 25..ih+25, so its bounds are exactly
    // imageWidth by imageHeight.
    this.mainPicture.layout(left2 + 0 + wf, 25,
        left2 + 0 + wf + this.imageWidth, this.imageHeight + 25);

    // Inform the picture (so it can doctor the image itself)
    this.mainPicture.setImageWidth(this.imageWidth);
    // This must run before the picture first draws, because the picture builds its destination
    // rectangle only once.
    this.mainPicture.setImageHeight(this.imageHeight);

    // These are read back after layout, so they equal imageWidth and imageHeight.
    int wMain = this.mainPicture.getWidth();
    int hMain = this.mainPicture.getHeight();

    Log.d("MJS", "CardView::onLayout() wMain = " + wMain);
    // The bottom corner mirrors the top one to the right of the picture. The suit spans y
    // hMain-40..hMain-10, and the face spans hMain-10..hMain+40.
    Log.d("MJS", "CardView::onLayout() hMain = " + hMain);

    // Bottom suit
    this.suitBottom.layout(left2 + 0 + wf + wMain + 10,
        hMain - vs - hs, left2 + 0 + wf + wMain + 10 + ws, hMain - vs);

    // Bottom face
    this.faceBottom.layout(left2 + 0 + wf + wMain,
        hMain - vs, left2 + 0 + wf + wMain + wf, hMain - vs + hf);

    // Layout the edge
    this.edge.layout(left2 + 0, 0, left2 + 0 + wMain + 100, hMain + hf);

    // Tell the edge!
    this.edge.setImageWidth(wMain);
    // The outline's bounds are wMain+100 by hMain+50. Its right side at wMain+99 and its bottom
    // line at hMain+49 both fall inside them.
    this.edge.setImageHeight(hMain);

    Log.d("MJS", "CardView::onLayout() edge width = " + edge.getWidth());
    Log.d("MJS", "CardView::onLayout() edge height = " + edge.getHeight());
  }

  private void create(Context context)
  {
    Log.d("MJS", "CardView::create()");

    // The display size is read once here, so onLayout works from the size at construction.
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();

    this.displayWidth = display.getWidth();
    this.displayHeight = display.getHeight();

    Log.d("MJS", "CardView::create() display width = " + this.displayWidth);

    this.paint.setColor(Color.RED);
    this.paint.setTextSize(50);
    this.paint.setTextAlign(Paint.Align.CENTER);

    this.mainPicture = new CardPicture(context);
    this.faceTop = new CardFace(context);
    this.faceBottom = new CardFace(context);
    // The bottom copies are rotated so they read correctly when the card is turned around.
    this.faceBottom.setInvert(true);
    this.suitTop = new CardSuit(context);
    this.suitBottom = new CardSuit(context);
    this.suitBottom.setInvert(true);
    this.edge = new CardEdge(context);

    addViews();
  }

  // Add the child views; the edge is added last so it is drawn on top.
  public void addViews()
  {
    // addView throws IllegalStateException for a child that already has a parent, so this can run
    // only once per instance; create already calls it.
    addView(this.faceTop);
    addView(this.faceBottom);
    addView(this.suitTop);
    addView(this.suitBottom);
    addView(this.mainPicture);

    addView(this.edge);
  }

  public ImageView getImage()
  {
    return this.mainPicture.getImage();
  }

  public void setImage(Drawable drawable)
  {
    this.mainPicture.setImage(drawable);
  }

  public void setFace(String face)
  {
    this.faceTop.setFace(face);
    // Both corners always show the same rank.
    this.faceBottom.setFace(face);
  }

  public void setSuit(Context context, String suit)
  {
    int integerSuit = 0;
    // The match ignores case, using the default locale. An unmatched name leaves the code at 0,
    // which keeps the rank colours unchanged and makes both suit views show a heart.
    String s = suit.toLowerCase(Locale.getDefault());

    if (s.equals("spades")) {
      integerSuit = CardView.SPADES;
    }
    else if (s.equals("clubs")) {
      integerSuit = CardView.CLUBS;
    }
    else if (s.equals("hearts")) {
      integerSuit = CardView.HEARTS;
    }
    else if (s.equals("diamonds")) {
      integerSuit = CardView.DIAMONDS;
    }

    setSuit(context, integerSuit);
  }

  public void setSuit(Context context, int suit)
  {
    // Spades and clubs make both ranks black, and hearts and diamonds make them red; any other
    // code skips the colour change.
    switch (suit) {
      case CardView.SPADES:
      case CardView.CLUBS:
        this.faceTop.setColor(Color.BLACK);
        this.faceBottom.setColor(Color.BLACK);
        break;

      case CardView.HEARTS:
      case CardView.DIAMONDS:
        this.faceTop.setColor(Color.RED);
        this.faceBottom.setColor(Color.RED);
        break;
    }

    // The context is passed on so each suit view can load its own drawable.
    this.suitTop.setSuit(context, suit);
    this.suitBottom.setSuit(context, suit);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    Log.d("MJS", "CardView::onDraw()");

    drawMe(canvas);
  }

  private void drawMe(Canvas canvas)
  {
    int w, h;

    // The two diagonals span this whole view and use the red paint set in create.
    w = this.getWidth();
    h = this.getHeight();

    // Remember color
    int oldColor = this.paint.getColor();

    // Draw a cross
    canvas.drawLine(0, 0, w, h, this.paint);
    canvas.drawLine(w, 0, 0, h, this.paint);

    // Restore color
    this.paint.setColor(oldColor);
  }
}
