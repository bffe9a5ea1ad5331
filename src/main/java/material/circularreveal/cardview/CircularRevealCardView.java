/*
 * A CardView that implements CircularRevealWidget by forwarding every reveal call to its own
 * CircularRevealDelegate, in the same way as CircularRevealFrameLayout. Animators from
 * CircularRevealAnimations set its RevealInfo and call startReveal and finishReveal. The delegate
 * then draws over the card after the normal card drawing.
 */
package material.circularreveal.cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import material.circularreveal.CircularRevealDelegate;
import material.circularreveal.CircularRevealWidget;

public class CircularRevealCardView extends androidx.cardview.widget.CardView implements
    CircularRevealWidget {

  /**
   * Owned by this card alone; each reveal getter and setter below forwards to it.
   */
  private final CircularRevealDelegate delegate = new CircularRevealDelegate();

  public CircularRevealCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void startReveal() {
    delegate.startReveal();
  }

  @Override
  public void finishReveal() {
    delegate.finishReveal();
  }

  @Override
  public RevealInfo getRevealInfo() {
    return delegate.getRevealInfo();
  }

  @Override
  public void setRevealInfo(RevealInfo revealInfo) {
    delegate.setRevealInfo(revealInfo);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Runs after super.draw, so the delegate's output covers the card and its children.
    this.delegate.draw(canvas);
  }

  @Override
  public boolean isOpaque() {
    // The delegate is null only while the super constructor runs.
    if (delegate != null) {
      // The card counts as opaque only if both the card and the delegate report opaque.
      return super.isOpaque() && delegate.isOpaque();
    } else {
      return super.isOpaque();
    }
  }

  @Override
  public void setCircularRevealScrimColor(int color) {
    delegate.setCircularRevealScrimColor(color);
  }

  @Override
  public int getCircularRevealScrimColor() {
    return delegate.getCircularRevealScrimColor();
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    delegate.setCircularRevealOverlayDrawable(drawable);
  }

  public Drawable getCircularRevealOverlayDrawable() {
    return delegate.getCircularRevealOverlayDrawable();
  }
}
