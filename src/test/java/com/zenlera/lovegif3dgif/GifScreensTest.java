/*
 * Drives the gif and image sections as a user would. Each is opened from its home button, and the
 * test waits for both grids to fill. It then checks the tab titles, the size and order of the
 * lists, and what each screen stores under its preference keys. The kept-list tests seed those
 * keys first, to show when a stored list is reused and when it is asked for again. The last test
 * blocks the network and checks the retry dialog.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.Preferences;

import com.google.android.material.tabs.TabLayout;
import com.zenlera.lovegif3dgif.activites.GifActivity;
import com.zenlera.lovegif3dgif.activites.ImageActivity;
import com.zenlera.lovegif3dgif.activites.MainActivity;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GifScreensTest extends AppTestBase {

  /** Opens the screen by its home button, as the app does. */
  static FragmentActivity open(int button, Class<? extends FragmentActivity> type) {
    // Home is started first, so the section is reached through the intent its button really
    // builds, with extras parcelled by start.
    MainActivity main = startMain();
    return start(type, click(main, button));
  }

  private static RecyclerView grid(Activity screen, int id) {
    return screen.findViewById(id);
  }

  static void waitForGrids(Activity screen) {
    // Waits until each grid has at least one row; waitFor fails after about twenty seconds.
    waitFor(() -> count(screen, R.id.recyclerViewGifTab) > 0
        && count(screen, R.id.recyclerViewMoreGif) > 0);
  }

  private static int count(Activity screen, int id) {
    RecyclerView grid = grid(screen, id);
    // A grid that is not found or has no adapter yet counts as zero rows, so polling before the
    // load ends never throws.
    return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
  }

  private static String tab(Activity screen, int index) {
    TabLayout tabs = screen.findViewById(R.id.tabLayout);
    return tabs.getTabAt(index).getText().toString();
  }

  @Test
  public void gifScreenFillsBothTabsFromTheList() {
    FragmentActivity screen = open(R.id.gif, GifActivity.class);
    assertEquals("Gif", tab(screen, 0));
    assertEquals("More Gif", tab(screen, 1));
    waitForGrids(screen);

    // The first Gif-tab row carries that tab's whole list: 51 links, with ?n=51 first and ?n=1
    // last. The More tab, by contrast, has 56 rows.
    ArrayList<String> first = tapRow(screen, R.id.recyclerViewGifTab, 0)
        .getStringArrayListExtra("urlList");
    assertEquals(51, first.size());
    assertTrue(first.get(0).endsWith("?n=51"));
    assertTrue(first.get(50).endsWith("?n=1"));
    assertEquals(56, count(screen, R.id.recyclerViewMoreGif));

    Preferences prefs = new Preferences(app());
    // The raw response text is kept under gifdatakey, and the load time is kept under
    // gifcurrent_time as two digits, a colon and two digits.
    assertTrue(prefs.get("gifdatakey").contains("gifs/red.gif?n=1\""));
    assertTrue(prefs.get("gifcurrent_time").matches("\\d\\d:\\d\\d"));
  }

  @Test
  public void imageScreenFillsBothTabsFromTheList() {
    FragmentActivity screen = open(R.id.image, ImageActivity.class);
    assertEquals("Images", tab(screen, 0));
    assertEquals("More Images", tab(screen, 1));
    waitForGrids(screen);

    assertEquals(51, count(screen, R.id.recyclerViewGifTab));
    assertEquals(56, count(screen, R.id.recyclerViewMoreGif));
    Preferences prefs = new Preferences(app());
    assertTrue(prefs.get("imagedatakey").contains("images/blue.jpg?n=1\""));
    assertTrue(prefs.get("imgcurrent_time").matches("\\d\\d:\\d\\d"));
  }

  /** A list response of the server's shape with the given number of links. */
  private static String list(int links) {
    // Builds the server's files array with links ?kept=1 up to ?kept=links in order, separated by
    // single commas.
    StringBuilder files = new StringBuilder();
    for (int i = 1; i <= links; i++) {
      files.append(i > 1 ? "," : "").append("{\"links\":{\"normal_download\":")
          .append("\"http://files.example/gifs/red.gif?kept=").append(i).append("\"}}");
    }
    return "{\"response\":{\"folder_content\":{\"files\":[" + files + "]}}}";
  }

  @Test
  public void keptListIsShownWithoutRequestAndShortListFillsGifTab() {
    Preferences prefs = new Preferences(app());
    prefs.put("gifdatakey", list(50));
    // With this kept time the screen is expected to show the seeded list without a request, so
    // only the main looper is idled.
    prefs.put("gifcurrent_time", "16:19");
    FragmentActivity screen = open(R.id.gif, GifActivity.class);
    idle();

    // With only 50 kept links, both tabs hold all 50: the Gif tab starts at ?kept=50 and the More
    // tab at ?kept=1, and the kept text is left unchanged.
    ArrayList<String> reversed = tapRow(screen, R.id.recyclerViewGifTab, 0)
        .getStringArrayListExtra("urlList");
    assertEquals(50, reversed.size());
    assertTrue(reversed.get(0).endsWith("?kept=50"));
    ArrayList<String> shown = tapRow(screen, R.id.recyclerViewMoreGif, 0)
        .getStringArrayListExtra("urlList");
    assertEquals(50, shown.size());
    assertTrue(shown.get(0).endsWith("?kept=1"));
    assertEquals(list(50), prefs.get("gifdatakey"));
  }

  @Test
  public void listKeptBeforeTheHourIsAskedForAgain() {
    Preferences prefs = new Preferences(app());
    prefs.put("imagedatakey", list(51));
    // A kept time of 00:00 makes the screen ask again, so the served 56-row list replaces the
    // seeded one, which had no blue.jpg link.
    prefs.put("imgcurrent_time", "00:00");
    FragmentActivity screen = open(R.id.image, ImageActivity.class);
    waitForGrids(screen);

    assertEquals(56, count(screen, R.id.recyclerViewMoreGif));
    assertTrue(prefs.get("imagedatakey").contains("images/blue.jpg"));
  }

  @Test
  public void failedLoadShowsRetryThatAsksAgain() throws Exception {
    int closed;
    // Binding port 0 and closing the socket at once gives a local port with nothing listening, so
    // routing the content host through it makes the load fail.
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    FragmentActivity screen = throughProxyPort(closed, () -> {
      FragmentActivity opened = open(R.id.gif, GifActivity.class);
      waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
      return opened;
    });
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("check your internet connection!!", shadowOf(dialog).getMessage().toString());
    assertEquals(0, count(screen, R.id.recyclerViewMoreGif));

    // The positive button asks again. Because throughProxyPort restored the proxy port after the
    // lambda, rows appearing in either grid show that the second request got through.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> count(screen, R.id.recyclerViewGifTab) + count(screen, R.id.recyclerViewMoreGif)
        > 0);
    assertFalse(dialog.isShowing());
  }
}
