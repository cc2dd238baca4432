/*
 * Draws a suit symbol by scaling a drawable resource into a fixed 30x30 rectangle, optionally
 * rotated 180 degrees about the view centre. It starts with the heart image. setSuit swaps the
 * image using the suit codes defined on CardView.
 */
package com.fenlavia.deck;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class CardSuit extends View {

  private Paint paint = new Paint();
  private boolean invert = false;
  private ImageView ivSuit;
  /**
   * The 30x30 size matches the bounds the parent gives suit views, so the bitmap fills the view.
   */
  Rect rectBitmap;

  public CardSuit(Context context)
  {
    super(context);

    create(context);
  }

  public CardSuit(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    create(context);
  }

  public CardSuit(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    create(context);
  }

  private void create(Context context)
  {
    this.paint.setColor(Color.RED);
    this.paint.setTextSize(50);
    this.paint.setAntiAlias(true);
    this.paint.setTextAlign(Paint.Align.CENTER);

    this.ivSuit = new ImageView(context);

    Resources res = context.getResources();

    // The heart is loaded at construction so the view has a bitmap to draw before any setSuit
    // call.
    Drawable drawable = res.getDrawable(R.drawable.heart);

    this.ivSuit.setImageDrawable(drawable);

    // destination rectangle for the bitmap
    this.rectBitmap = new Rect(0, 0, 30, 30);
  }

  public void setSuit(Context context, int suit)
  {
    // An unrecognised code keeps the heart; for example, 0 from an unknown suit name still shows a
    // heart.
    int id = R.drawable.heart;

    switch (suit) {
      case CardView.SPADES:
        id = R.drawable.spade;
        break;

      case CardView.HEARTS:
        id = R.drawable.heart;
        break;

      case CardView.CLUBS:
        id = R.drawable.club;
        break;

      case CardView.DIAMONDS:
        id = R.drawable.diamond;
        break;
    }

    Resources res = context.getResources();
    // Each call loads the drawable again and replaces the previous one in the holder.
    Drawable drawable = res.getDrawable(id);

    this.ivSuit.setImageDrawable(drawable);
  }

  public void setInvert(boolean flag)
  {
    this.invert = flag;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    int w, h;

    super.onDraw(canvas);

    Log.d("MJS", "CardSuit::onDraw()");

    w = this.getWidth();
    h = this.getHeight();

    // In a 30x30 view the centre is (15,15), so the rotated rectangle lands back on itself and the
    // symbol appears upside down in the same place.
    if (this.invert) {
      // Draw the suit symbol upside down (well, rotated 180)
      // around the view's centre
      canvas.rotate(180.0f, w / 2, h / 2);
    }

    // The drawable must be a bitmap image, or this cast throws.
    Bitmap bitmap = ((BitmapDrawable) this.ivSuit.getDrawable()).getBitmap();

    canvas.drawBitmap(bitmap, null, this.rectBitmap, null);

    boolean fDrawCross = false;

    if (fDrawCross) {
      // Draw a cross
      canvas.drawLine(0, 0, w, h, this.paint);
      canvas.drawLine(w, 0, 0, h, this.paint);
    }
  }
}
