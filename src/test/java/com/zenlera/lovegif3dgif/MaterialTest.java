package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.customview.view.AbsSavedState;

import material.circularreveal.CircularRevealAnimations;
import material.circularreveal.CircularRevealDelegate;
import material.circularreveal.CircularRevealWidget;
import material.savedstate.ExtendableSavedState;
import material.shadow.ShadowDrawableWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MaterialTest extends AppTestBase {

  /** A view that keeps its reveal in the delegate, as the reveal layouts do. */
  private static class RevealView extends View implements CircularRevealWidget {
    final CircularRevealDelegate delegate = new CircularRevealDelegate();

    RevealView(Context context) {
      super(context);
    }

    @Override public void startReveal() { delegate.startReveal(); }
    @Override public void finishReveal() { delegate.finishReveal(); }
    @Override public RevealInfo getRevealInfo() { return delegate.getRevealInfo(); }
    @Override public void setRevealInfo(RevealInfo info) { delegate.setRevealInfo(info); }
    @Override public void setCircularRevealScrimColor(int color) { }
    @Override public int getCircularRevealScrimColor() { return 0; }
    @Override public void setCircularRevealOverlayDrawable(Drawable drawable) { }
  }

  @Test
  public void shadowPaddingAddsTheCornerOnlyWhenAsked() {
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
    state.states.put("sheet", new Bundle());
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);

    ExtendableSavedState back = ExtendableSavedState.CREATOR.createFromParcel(parcel);
    assertEquals(2, back.states.size());
    assertEquals(7, back.states.get("list").getInt("scroll"));
    assertTrue(back.states.get("sheet").isEmpty());
  }

  @Test
  public void revealAnimatesFromTheKeptCircleAndMarksItsRun() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    RevealView view = new RevealView(host);
    host.setContentView(view);
    try {
      CircularRevealAnimations.createCircularRevealAnimator(view, 5, 5, 20);
      fail("a widget without a RevealInfo has no start circle");
    } catch (IllegalStateException expected) {
    }

    view.setRevealInfo(new CircularRevealWidget.RevealInfo(5, 5, 0));
    Animator animator = CircularRevealAnimations.createCircularRevealAnimator(view, 5, 5, 20);
    assertNotNull(animator);
    Animator.AnimatorListener listener = CircularRevealAnimations.createCircularRevealListener(view);
    listener.onAnimationStart(animator);
    assertFalse(view.delegate.isOpaque());
    view.delegate.draw(new Canvas());
    listener.onAnimationEnd(animator);
    assertTrue(view.delegate.isOpaque());

    CircularRevealWidget.RevealInfo half = CircularRevealWidget.RevealEvaluator.INSTANCE
        .evaluate(0.5f, view.getRevealInfo(), new CircularRevealWidget.RevealInfo(15, 5, 20));
    assertEquals(10f, half.centerX, 0f);
    assertEquals(10f, half.radius, 0f);
  }
}
