/*
 * Builds circular reveal animations for views that implement CircularRevealWidget. The returned
 * animator moves the widget's RevealInfo toward the target circle, and on Lollipop and later it
 * also runs the platform's clipping reveal at the same time. The listener calls startReveal before
 * the animation and finishReveal after it.
 */
package material.circularreveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealAnimations {

  public static Animator createCircularRevealAnimator(
      final CircularRevealWidget widget, float centerX, float centerY, float radius) {
    Animator circularRevealAnimator =
        ObjectAnimator.ofObject(
            widget,
            CircularRevealWidget.RevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.RevealEvaluator.INSTANCE,
            new CircularRevealWidget.RevealInfo(centerX, centerY, radius));

    // ViewAnimationUtils.createCircularReveal is not available before Lollipop, so only the
    // property animator runs there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return circularRevealAnimator;
    }

    // The current reveal info supplies the starting radius, so setRevealInfo must be called before
    // this method.
    CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
    if (revealInfo == null) {
      throw new IllegalStateException(
          "Caller must set a non-null RevealInfo before calling this.");
    }

    // The centre is truncated to int, so 120.7 becomes 120. The widget must be a View for the cast
    // to work.
    Animator supportCircularReveal =
        ViewAnimationUtils.createCircularReveal(
            (View) widget, (int) centerX, (int) centerY, revealInfo.radius, radius);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(circularRevealAnimator, supportCircularReveal);
    return animatorSet;
  }

  /**
   * Attach this to the animator so the widget is told when the reveal starts and when it ends.
   */
  public static Animator.AnimatorListener createCircularRevealListener(
      final CircularRevealWidget widget) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        widget.startReveal();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        widget.finishReveal();
      }
    };
  }
}
