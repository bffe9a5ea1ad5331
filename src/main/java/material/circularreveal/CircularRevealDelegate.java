/*
 * Holds the reveal circle, scrim colour and overlay that a reveal widget passes in, and draws them
 * only between startReveal and finishReveal. Outside that span draw paints nothing and isOpaque
 * reports true.
 */
package material.circularreveal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Keeps a widget's reveal state and draws its scrim and overlay while a reveal runs.
 */
public class CircularRevealDelegate {

  private CircularRevealWidget.RevealInfo revealInfo;
  private int scrimColor;
  private Drawable overlayDrawable;
  private boolean revealing;
  private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public void startReveal() {
    revealing = true;
  }

  public void finishReveal() {
    revealing = false;
  }

  public CircularRevealWidget.RevealInfo getRevealInfo() {
    return revealInfo;
  }

  public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
    this.revealInfo = revealInfo;
  }

  public void setCircularRevealScrimColor(int color) {
    scrimColor = color;
  }

  public int getCircularRevealScrimColor() {
    return scrimColor;
  }

  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    overlayDrawable = drawable;
  }

  public Drawable getCircularRevealOverlayDrawable() {
    return overlayDrawable;
  }

  public void draw(Canvas canvas) {
    // Before startReveal, or after finishReveal, neither scrim nor overlay is painted, whatever
    // has been set.
    if (!revealing) {
      return;
    }
    if (revealInfo != null) {
      scrimPaint.setColor(scrimColor);
      // The scrim fills the reveal circle itself: with RevealInfo(20, 20, 10) it covers the points
      // within 10 of (20, 20).
      canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, scrimPaint);
    }
    if (overlayDrawable != null) {
      overlayDrawable.draw(canvas);
    }
  }

  /**
   * Parts outside the reveal circle show through while a reveal runs.
   */
  public boolean isOpaque() {
    return !revealing;
  }
}
