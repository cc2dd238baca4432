/*
 * Draws the card's main picture by scaling a bitmap into a rectangle of the size set through
 * setImageWidth and setImageHeight. The picture is kept in an ImageView, which getImage and
 * setImage expose. It can optionally be rotated 180 degrees about the view centre.
 */
package com.fenlavia.deck;

import android.content.Context;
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

public class CardPicture extends View {

  private Paint paint = new Paint();
  private boolean invert = false;
  /**
   * This ImageView holds the drawable, and onDraw takes its bitmap from it.
   */
  private ImageView ivPicture;
  Rect rectBitmap = null;  // don't create until we know image size
  private int imageWidth = 0;
  private int imageHeight = 0;

  public CardPicture(Context context)
  {
    super(context);

    create(context);
  }

  public CardPicture(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    create(context);
  }

  public CardPicture(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    create(context);
  }

  public void setImageWidth(int w)
  {
    this.imageWidth = w;
  }

  public void setImageHeight(int h)
  {
    this.imageHeight = h;
  }

  private void create(Context context)
  {
    this.paint.setColor(Color.BLACK);
    this.paint.setTextSize(50);
    this.paint.setAntiAlias(true);
    this.paint.setTextAlign(Paint.Align.CENTER);

    this.ivPicture = new ImageView(context);
  }

  public ImageView getImage()
  {
    return this.ivPicture;
  }

  public void setImage(Drawable drawable)
  {
    this.ivPicture.setImageDrawable(drawable);
  }

  public void setInvert(boolean flag)
  {
    this.invert = flag;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    Log.d("MJS", "CardPicture::onDraw()");

    int w = this.getWidth();
    int h = this.getHeight();

    // The parent gives this view bounds of exactly imageWidth by imageHeight, so rotating about
    // the centre maps the rectangle onto itself and flips the image in place.
    if (this.invert) {
      // Draw the picture upside down (well, rotated 180)
      // around the view's centre
      canvas.rotate(180.0f, w / 2, h / 2);
    }

    // The rectangle is built only on the first draw. Width and height set after that have no
    // effect, so they must be set before the first draw, which the parent does during layout.
    if (this.rectBitmap == null)
    {
      // destination rectangle for the bitmap
      this.rectBitmap = new Rect(0, 0, this.imageWidth, this.imageHeight);
    }

    // The drawable must be a BitmapDrawable, or this cast throws; if no drawable was set,
    // getDrawable returns null and the bitmap call throws.
    Bitmap bitmap = ((BitmapDrawable) ivPicture.getDrawable()).getBitmap();

    // Scale the bitmap into the destination rectangle
    canvas.drawBitmap(bitmap, null, this.rectBitmap, null);

    boolean fDrawCross = false;

    if (fDrawCross) {
      // Draw a cross
      canvas.drawLine(0, 0, w, h, this.paint);
      canvas.drawLine(w, 0, 0, h, this.paint);
    }
  }
}
