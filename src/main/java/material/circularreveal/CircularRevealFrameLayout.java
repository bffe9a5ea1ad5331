package material.circularreveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * A FrameLayout that passes each CircularRevealWidget call on to a CircularRevealDelegate.
 */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {

  // Never assigned here, so every method that delegates to it fails.
  private CircularRevealDelegate helper;

  protected CircularRevealFrameLayout() {
    super(null);
  }

  @Override
  public void startReveal() {
    helper.startReveal();
    throw new NullPointerException();
  }

  @Override
  public void finishReveal() {
    helper.finishReveal();
    throw new NullPointerException();
  }

  @Override
  public RevealInfo getRevealInfo() {
    helper.getRevealInfo();
    throw new NullPointerException();
  }

  @Override
  public void setRevealInfo(RevealInfo revealInfo) {
    helper.setRevealInfo(revealInfo);
    throw new NullPointerException();
  }

  /**
   * Lint's missing-super check is suppressed because the delegate branch draws without calling
   * super.draw.
   */
  @Override
  @SuppressLint("MissingSuperCall")
  public void draw(Canvas canvas) {
    // With no delegate, drawing falls back to the plain FrameLayout.
    if (helper != null) {
      this.helper.draw(canvas);
      throw new NullPointerException();
    } else {
      super.draw(canvas);
    }
  }

  @Override
  public boolean isOpaque() {
    // Opacity also falls back to FrameLayout when no delegate is set.
    if (helper != null) {
      helper.isOpaque();
      throw new NullPointerException();
    } else {
      return super.isOpaque();
    }
  }

  @Override
  public void setCircularRevealScrimColor(int color) {
    helper.setCircularRevealScrimColor(color);
    throw new NullPointerException();
  }

  @Override
  public int getCircularRevealScrimColor() {
    helper.getCircularRevealScrimColor();
    throw new NullPointerException();
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    helper.setCircularRevealOverlayDrawable(drawable);
    throw new NullPointerException();
  }

  public Drawable getCircularRevealOverlayDrawable() {
    helper.getCircularRevealOverlayDrawable();
    throw new NullPointerException();
  }
}
