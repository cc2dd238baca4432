/*
 * Draws a card's outline as a 2px black stroke: four quarter circles at the corners, joined by
 * four straight sides. The shape is sized from the picture width and height passed in through the
 * setters, not from this view's own size. The parent must set those values before the view draws;
 * otherwise the outline keeps its 100 by 50 pixel shape for a zero-size picture.
 */
package com.fenlavia.deck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CardEdge extends View {

  private Paint paint = new Paint();
  /**
   * A single 50x50 box at the origin serves every corner. Before each arc the canvas is moved, and
   * afterwards it is moved back, so the box itself never changes.
   */
  private RectF rectArc;

  private int imageWidth = 0;
  private int imageHeight = 0;

  public CardEdge(Context context)
  {
    super(context);

    initialize(context);
  }

  public CardEdge(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    initialize(context);
  }

  public CardEdge(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    initialize(context);
  }

  private void initialize(Context context)
  {
    this.paint.setColor(Color.BLACK);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(2.0f);
    this.paint.setAntiAlias(true);

    this.rectArc = new RectF(0, 0, 50, 50);
  }

  public void setColor(int color)
  {
    this.paint.setColor(color);
  }

  public void setImageWidth(int w)
  {
    this.imageWidth = w;
  }

  public void setImageHeight(int h)
  {
    this.imageHeight = h;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    Log.d("MJS", "CardEdge::onDraw()");

    int w = this.getWidth();
    int h = this.getHeight();

    int iw = this.imageWidth;
    int ih = this.imageHeight;
    // The outline is 50px wider than the picture on each side; for example, iw 504 gives vw 604,
    // so the right side is drawn at x 603.
    int vw = iw + 100;

    // Draw the rounded corners as four quarter circles

    // top-left 50x50 box starting at (0,0)
    // start at 180 degrees and cover a quadrant
    // to 270 degrees

    // Top-left
    canvas.translate(1, 1);
    canvas.drawArc(this.rectArc, 180.0f, 90.0f, false, this.paint);
    // Each translate must be undone exactly, because the canvas state is not saved; a leftover
    // offset would shift every later arc and line.
    canvas.translate(-1, -1);

    // top-right
    canvas.translate(iw + 50 - 1, 1);
    // A shift of iw+49 places the box at x iw+49..iw+99, so the arc ends flush with the right side
    // at vw-1.
    canvas.drawArc(this.rectArc, 270.0f, 90.0f, false, this.paint);
    canvas.translate(-iw - 50 + 1, -1);

    // bottom-right
    canvas.translate(iw + 50 - 1, ih - 1);
    // Shifted down by ih-1, the box spans y ih-1..ih+49, so the arc meets the bottom line at
    // 49+ih.
    canvas.drawArc(this.rectArc, 0.0f, 90.0f, false, this.paint);
    canvas.translate(-iw - 50 + 1, -ih + 1);

    // bottom-left
    canvas.translate(1, ih - 1);
    // don't forget CW/CCW is relative to screen coords
    // i.e. y axis points down.
    canvas.drawArc(this.rectArc, 90.0f, 90.0f, false, this.paint);
    // The canvas is back at the origin here. Horizontally the sides run between the arc ends at 25
    // and iw+75; vertically they run between 25 and ih+25.
    canvas.translate(-1, -ih + 1);

    // Top
    canvas.drawLine(25, 1, 75 + iw, 1, this.paint);

    // Right
    canvas.drawLine(vw - 1, 25, vw - 1, 25 + ih, this.paint);

    // Bottom
    canvas.drawLine(75 + iw, 50 + ih - 1, 25, 50 + ih - 1, this.paint);

    // Left
    canvas.drawLine(1, 25 + ih, 1, 25, this.paint);

    boolean fDrawCross = false;

    if (fDrawCross) {
      // Draw a cross
      canvas.drawLine(0, 0, w, h, this.paint);
      canvas.drawLine(w, 0, 0, h, this.paint);
    }
  }
}
