package material.circularreveal;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A view that can be revealed through a circle that grows or shrinks around a centre.
 */
public interface CircularRevealWidget {

  void startReveal();

  void finishReveal();

  RevealInfo getRevealInfo();

  void setRevealInfo(RevealInfo revealInfo);

  void setCircularRevealScrimColor(int color);

  int getCircularRevealScrimColor();

  void setCircularRevealOverlayDrawable(Drawable drawable);

  /**
   * The reveal circle: its centre and radius.
   */
  class RevealInfo {

    /**
     * Fields are public and mutable. The evaluator builds a new instance at each step and never
     * changes start or end.
     */
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo(float centerX, float centerY, float radius) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.radius = radius;
    }
  }

  /**
   * The widget's RevealInfo as a property that an animator reads and writes.
   */
  class RevealProperty extends Property<CircularRevealWidget, RevealInfo> {

    /**
     * One shared property instance, named "circularReveal", for animators to target.
     */
    public static final Property<CircularRevealWidget, RevealInfo> CIRCULAR_REVEAL =
        new RevealProperty("circularReveal");

    private RevealProperty(String name) {
      super(RevealInfo.class, name);
    }

    @Override
    public RevealInfo get(CircularRevealWidget widget) {
      return widget.getRevealInfo();
    }

    @Override
    public void set(CircularRevealWidget widget, RevealInfo revealInfo) {
      widget.setRevealInfo(revealInfo);
    }
  }

  /**
   * Moves the centre and the radius linearly from the start circle to the end circle.
   */
  class RevealEvaluator implements TypeEvaluator<RevealInfo> {

    public static final TypeEvaluator<RevealInfo> INSTANCE = new RevealEvaluator();

    @Override
    public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
      // Each value moves linearly. Example: fraction 0.5 from (5, 5, radius 0) to (15, 5, radius
      // 20) gives (10, 5, radius 10). Fraction 0 yields start's values and 1 yields end's.
      return new RevealInfo(
          start.centerX + (end.centerX - start.centerX) * fraction,
          start.centerY + (end.centerY - start.centerY) * fraction,
          start.radius + (end.radius - start.radius) * fraction);
    }
  }
}
