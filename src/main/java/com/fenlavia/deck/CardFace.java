/*
 * Draws one short text, such as a card rank, centred in a small view. It can be rotated 180
 * degrees for the upside-down copy at the opposite corner, and the owning view sets the text,
 * colour and rotation.
 */
package com.fenlavia.deck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CardFace extends View {

  private Paint paint = new Paint();
  private boolean invert = false;
  /**
   * Until setFace is called, the view shows "*".
   */
  private String face = "*";

  public CardFace(Context context)
  {
    super(context);

    initialize(context);
  }

  public CardFace(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    initialize(context);
  }

  public CardFace(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    initialize(context);
  }

  private void initialize(Context context)
  {
    this.paint.setColor(Color.BLACK);
    this.paint.setTextSize(50);
    this.paint.setTextAlign(Paint.Align.CENTER);
    this.paint.setTypeface(Typeface.SANS_SERIF);
    this.paint.setAntiAlias(true);
  }

  public void setInvert(boolean flag)
  {
    invert = flag;
  }

  public void setFace(String f)
  {
    face = f;

    // Text longer than one character, such as "10", is squeezed to 70% width so it fits the box.
    // The scale is reset to 1.0 for single characters because the paint keeps its last setting. A
    // null argument throws here.
    if (face.length() > 1) {
      paint.setTextScaleX(0.7f);
    }
    else {
      paint.setTextScaleX(1.0f);
    }
  }

  public void setColor(int color)
  {
    this.paint.setColor(color);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    Log.d("MJS", "CardFace::onDraw()");

    // With centre alignment, x w/2 centres the text. The y value is the baseline at 3h/4 (37 for a
    // 50px view), so the glyphs sit mostly above it.
    int w = this.getWidth();
    int h = this.getHeight();

    // The rotation is applied before drawText, so it affects only this draw's text.
    if (this.invert) {
      // Draw the face upside down (well, rotated 180)
      // around the view's centre
      canvas.rotate(180.0f, w / 2, h / 2);
    }

    // Draw the face
    canvas.drawText(this.face, w / 2, 3 * h / 4, this.paint);

    boolean fDrawCross = false;

    if (fDrawCross) {
      // Draw a cross
      canvas.drawLine(0, 0, w, h, this.paint);
      canvas.drawLine(w, 0, 0, h, this.paint);
    }
  }
}
