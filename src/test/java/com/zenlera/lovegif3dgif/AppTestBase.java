package com.zenlera.lovegif3dgif;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlera.lovegif3dgif.activites.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as it starts itself and waits for the work it hands to other threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  protected static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  protected static MainActivity startMain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // the start asks for storage; that request is not what a test looks for
    while (shadowOf(app()).getNextStartedActivity() != null) {
    }
    return main;
  }

  protected static <T extends Activity> T start(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Clicks the view and returns the screen or intent that the click started, if any. */
  protected static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    idle();
    return shadowOf(app()).getNextStartedActivity();
  }

  protected static void grantStorage() {
    shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds, as a device would while work is under way. */
  protected static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
