/*
 * A FrameLayout that implements CircularRevealWidget by forwarding each reveal call to a
 * CircularRevealDelegate it owns. The delegate draws after the normal frame content. Animators
 * from CircularRevealAnimations drive it through setRevealInfo, startReveal and finishReveal.
 */
package material.circularreveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {

  /**
   * Owned by this view; every reveal getter and setter below forwards to it.
   */
  private final CircularRevealDelegate helper = new CircularRevealDelegate();

  public CircularRevealFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void startReveal() {
    helper.startReveal();
  }

  @Override
  public void finishReveal() {
    helper.finishReveal();
  }

  @Override
  public RevealInfo getRevealInfo() {
    return helper.getRevealInfo();
  }

  @Override
  public void setRevealInfo(RevealInfo revealInfo) {
    helper.setRevealInfo(revealInfo);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Runs after super.draw, so the delegate paints on top of the children.
    this.helper.draw(canvas);
  }

  @Override
  public boolean isOpaque() {
    // The delegate is null only while the super constructor runs.
    if (helper != null) {
      // Reports opaque only when both the frame and the delegate report opaque.
      return super.isOpaque() && helper.isOpaque();
    } else {
      return super.isOpaque();
    }
  }

  @Override
  public void setCircularRevealScrimColor(int color) {
    helper.setCircularRevealScrimColor(color);
  }

  @Override
  public int getCircularRevealScrimColor() {
    return helper.getCircularRevealScrimColor();
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    helper.setCircularRevealOverlayDrawable(drawable);
  }

  public Drawable getCircularRevealOverlayDrawable() {
    return helper.getCircularRevealOverlayDrawable();
  }
}
