package com.zenlera.lovegif3dgif;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.lovegif3dgif.activites.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as it starts itself and waits for the work it hands to other threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  /** FileProvider keeps the storage roots it read first; each test here has storage of its own. */
  @Before
  public void forgetFileProviderRoots() throws Exception {
    // The field is private, so it is read by reflection. Clearing it makes the next FileProvider
    // call read this test's storage roots.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
  }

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

  /** Starts the screen with a copy of the intent, its extras parcelled as a device sends them. */
  protected static <T extends Activity> T start(Class<T> type, Intent intent) {
    // A round trip through a Parcel makes extras that cannot be parcelled fail here as they would
    // on a device. It also gives the screen its own Intent.
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    // Rewinds so that createFromParcel reads from the start of what was written.
    parcel.setDataPosition(0);
    Intent sent = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    return Robolectric.buildActivity(type, sent).setup().get();
  }

  /** Clicks the view and returns the screen or intent that the click started, if any. */
  protected static Intent click(View view) {
    view.performClick();
    // Work posted by the click runs before the started intent is read.
    idle();
    // Null when the click started nothing.
    return shadowOf(app()).getNextStartedActivity();
  }

  protected static Intent click(Activity activity, int id) {
    return click(activity.findViewById(id));
  }

  /** Runs the work with the app's content host reached through another port. */
  protected static <T> T throughProxyPort(int port, Supplier<T> work) {
    // The proxy port changes for the whole JVM until the work returns, so every request meant to
    // use it must be made inside the supplier.
    String saved = System.getProperty("http.proxyPort");
    System.setProperty("http.proxyPort", String.valueOf(port));
    try {
      return work.get();
    } finally {
      System.setProperty("http.proxyPort", saved);
    }
  }

  /** Taps the row of the list at the position and returns what the tap started. */
  protected static Intent tapRow(Activity screen, int listId, int position) {
    RecyclerView list = screen.findViewById(listId);
    // A fresh holder of view type 0 is bound at the position, so the row need not be on screen.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(row, position);
    row.itemView.performClick();
    // The looper is not idled, so only a start made directly in the click handler is seen.
    return shadowOf(app()).getNextStartedActivity();
  }

  protected static void grantStorage() {
    shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits until the AsyncTasks started so far have handed their results to the main looper. */
  protected static void waitForTasks() {
    // A one-element array lets the task set a flag that the lambda reads.
    boolean[] done = new boolean[1];
    // This empty task queues behind the tasks already started. On AsyncTask's default serial
    // executor, its result arrives only after theirs.
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... none) {
        return null;
      }

      @Override
      protected void onPostExecute(Void none) {
        done[0] = true;
      }
    }.execute();
    waitFor(() -> done[0]);
  }

  /** Runs the main looper until the condition holds, as a device would while work is under way. */
  protected static void waitFor(BooleanSupplier condition) {
    // Gives up after 20 seconds, checking every 20 ms while other threads work.
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      // Idling first handles results already posted before the condition is read.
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
