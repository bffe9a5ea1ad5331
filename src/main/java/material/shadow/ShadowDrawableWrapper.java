/*
 * Extends DrawableWrapper and offers static helpers that compute the padding a shadow of a given
 * size needs around a shape with rounded corners.
 */
package material.shadow;

import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class ShadowDrawableWrapper extends DrawableWrapper {

  /**
   * About 0.7071, so (1 - COS_45) * radius is the extra padding a rounded corner adds.
   */
  static final double COS_45 = Math.cos(Math.toRadians(45));

  protected ShadowDrawableWrapper() {
    super(null);
  }

  public final void setCornerRadius(float radius) {
    throw new NullPointerException();
  }

  public void setShadowSize(float shadowSize, float maxShadowSize){
    throw new NullPointerException();
  }

  public float getMaxShadowSize(){
    throw new NullPointerException();
  }

  public void setMaxShadowSize(float size){
    throw new NullPointerException();
  }

  @Override
  public boolean getPadding(Rect padding) {
    throw new NullPointerException();
  }

  public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
      boolean addPaddingForCorners) {
    if (addPaddingForCorners) {
      // Vertical padding scales the shadow size by 1.5. For example, maxShadowSize 4 and
      // cornerRadius 10 give 6 + 0.2929 * 10 ≈ 8.93; without corner padding the result is just 6.
      return (float) (maxShadowSize * 1.5F + (1.0 - COS_45) * cornerRadius);
    } else {
      return maxShadowSize * 1.5F;
    }
  }

  public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
      boolean addPaddingForCorners) {
    if (addPaddingForCorners) {
      // With the same values, 4 and 10, this gives 4 + 2.93 ≈ 6.93, or 4 without corner padding.
      return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
    } else {
      return maxShadowSize;
    }
  }
}
