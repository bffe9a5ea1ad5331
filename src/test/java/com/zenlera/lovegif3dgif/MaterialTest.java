/*
 * Checks parts of the material helpers: shadow padding sums, an extendable saved state that
 * survives a parcel, and circular reveal on a frame layout and on a card view. The reveal widgets
 * are drawn into a bitmap with native graphics so that pixel colours can be read.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.view.AbsSavedState;

import material.circularreveal.CircularRevealAnimations;
import material.circularreveal.CircularRevealFrameLayout;
import material.circularreveal.CircularRevealWidget;
import material.circularreveal.CircularRevealWidget.RevealInfo;
import material.circularreveal.cardview.CircularRevealCardView;
import material.savedstate.ExtendableSavedState;
import material.shadow.ShadowDrawableWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class MaterialTest extends AppTestBase {

  @Test
  public void shadowPaddingAddsTheCornerOnlyWhenAsked() {
    // Without the corner flag the vertical padding is 1.5 times the first argument and the
    // horizontal equals it; the flag adds about 2.93 to each, which is (1 − cos 45°) × 10.
    assertEquals(8.93f, ShadowDrawableWrapper.calculateVerticalPadding(4, 10, true), 0.01f);
    assertEquals(6.93f, ShadowDrawableWrapper.calculateHorizontalPadding(4, 10, true), 0.01f);
    assertEquals(6f, ShadowDrawableWrapper.calculateVerticalPadding(4, 10, false), 0f);
    assertEquals(4f, ShadowDrawableWrapper.calculateHorizontalPadding(4, 10, false), 0f);
  }

  @Test
  public void savedStateComesBackThroughAParcel() {
    ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
    Bundle first = new Bundle();
    first.putInt("scroll", 7);
    state.states.put("list", first);
    // An empty bundle is kept as well, so an entry with no values must also survive the round
    // trip.
    state.states.put("sheet", new Bundle());
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    // Rewinding is needed because createFromParcel reads from the current position.
    parcel.setDataPosition(0);

    ExtendableSavedState back = ExtendableSavedState.CREATOR.createFromParcel(parcel);
    assertEquals(2, back.states.size());
    assertEquals(7, back.states.get("list").getInt("scroll"));
    assertTrue(back.states.get("sheet").isEmpty());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void revealAnimatesTheWidgetsAndDrawsTheScrimOverTheirChild() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    for (ViewGroup widget : new ViewGroup[] {
        new CircularRevealFrameLayout(host, null), new CircularRevealCardView(host, null)}) {
      CircularRevealWidget reveal = (CircularRevealWidget) widget;
      host.setContentView(widget);
      // Before setRevealInfo there is no start circle, so the animator factory must throw
      // IllegalStateException.
      try {
        CircularRevealAnimations.createCircularRevealAnimator(reveal, 50, 50, 80);
        fail("a widget without a RevealInfo has no start circle");
      } catch (IllegalStateException expected) {
      }

      View child = new View(host);
      child.setBackgroundColor(Color.BLUE);
      widget.addView(child, new FrameLayout.LayoutParams(100, 100));
      widget.setBackgroundColor(Color.WHITE);
      reveal.setCircularRevealScrimColor(Color.RED);
      // The red scrim is expected inside radius 10 around (20, 20); (80, 80) lies about 85 from
      // that centre, so the child stays blue there.
      reveal.setRevealInfo(new RevealInfo(20, 20, 10));
      Animator animator = CircularRevealAnimations.createCircularRevealAnimator(reveal, 50, 50, 80);
      assertNotNull(animator);
      Animator.AnimatorListener listener =
          CircularRevealAnimations.createCircularRevealListener(reveal);
      assertTrue(widget.isOpaque());
      // The listener's start callback puts the widget into its revealing state, in which it
      // reports itself as not opaque.
      listener.onAnimationStart(animator);
      assertFalse(widget.isOpaque());
      Bitmap revealing = drawn(widget);
      assertEquals(Color.RED, revealing.getPixel(20, 20));
      assertEquals(Color.BLUE, revealing.getPixel(80, 80));
      listener.onAnimationEnd(animator);
      assertTrue(widget.isOpaque());
      // After the end callback the scrim is gone and the blue child shows at (20, 20).
      assertEquals(Color.BLUE, drawn(widget).getPixel(20, 20));
    }

    // Halfway from (5, 5, radius 0) to (15, 5, radius 20): centreX is 5 + 10 × 0.5 = 10 and the
    // radius is 0 + 20 × 0.5 = 10.
    RevealInfo half = CircularRevealWidget.RevealEvaluator.INSTANCE.evaluate(
        0.5f, new RevealInfo(5, 5, 0), new RevealInfo(15, 5, 20));
    assertEquals(10f, half.centerX, 0f);
    assertEquals(10f, half.radius, 0f);
  }

  private static Bitmap drawn(View view) {
    // Measured and laid out at exactly 100 × 100, so the 100 × 100 child fills the bitmap and
    // every point read lies inside it.
    int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
    view.measure(size, size);
    view.layout(0, 0, 100, 100);
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }
}
