/*
 * Checks the preview reached from a More-tab row: where it opens and its title, keeping a
 * favourite, saving the downloaded file, sharing it to any app or to one app, and that a failed
 * download is neither saved nor shared. Saved and shared bytes are compared with the files under
 * stubs/content.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.database.FavouriteDatabase;

import com.zenlera.lovegif3dgif.activites.ActivityGifPreview;
import com.zenlera.lovegif3dgif.activites.FavImageGifPreviewActivity;
import com.zenlera.lovegif3dgif.activites.GifActivity;
import com.zenlera.lovegif3dgif.activites.ImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PreviewTest extends AppTestBase {

  /** Opens the section and taps the row of the More tab at the position. */
  private static ActivityGifPreview preview(int button, Class<? extends FragmentActivity> type,
      int position) {
    FragmentActivity screen = GifScreensTest.open(button, type);
    GifScreensTest.waitForGrids(screen);
    // The preview gets the intent the tapped row started, parcelled as on a device.
    return start(ActivityGifPreview.class,
        tapRow(screen, R.id.recyclerViewMoreGif, position));
  }

  private static byte[] served(String path) throws Exception {
    return Files.readAllBytes(Paths.get("stubs/content", path));
  }

  private static byte[] read(File file) throws Exception {
    return Files.readAllBytes(file.toPath());
  }

  @Test
  public void previewOpensAtTappedRowWithItsTitle() {
    ActivityGifPreview gif = preview(R.id.gif, GifActivity.class, 3);
    assertEquals(3, ((ViewPager) gif.findViewById(R.id.viewPager)).getCurrentItem());
    assertEquals("Gif Preview", ((TextView) gif.findViewById(R.id.toolText)).getText());
    assertEquals(View.GONE, gif.findViewById(R.id.fb).getVisibility());

    ActivityGifPreview image = preview(R.id.image, ImageActivity.class, 2);
    assertEquals("Image Preview", ((TextView) image.findViewById(R.id.toolText)).getText());
  }

  @Test
  public void favKeepsTheShownLink() {
    ActivityGifPreview gif = preview(R.id.gif, GifActivity.class, 4);
    gif.findViewById(R.id.fav).performClick();
    assertTrue(FavouriteDatabase.getInstance(app()).getFavourites()
        .contains("http://files.example/gifs/red.gif?n=5"));
    assertEquals("Item Added in Favourite List", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void saveCopiesTheDownloadedFile() throws Exception {
    grantStorage();
    ActivityGifPreview gif = preview(R.id.gif, GifActivity.class, 1);
    File folder = new File(Environment.getExternalStorageDirectory(), "LoveGif3DApp");
    gif.findViewById(R.id.save).performClick();
    // Saving finishes off the main thread, so the test polls for exactly one file; for row 1 it
    // must hold green.gif's bytes.
    waitFor(() -> folder.list() != null && folder.list().length == 1);
    assertArrayEquals(served("gifs/green.gif"), read(folder.listFiles()[0]));
  }

  @Test
  public void shareSendsTheGifToAnyOrOneApp() throws Exception {
    grantStorage();
    ActivityGifPreview gif = preview(R.id.gif, GifActivity.class, 0);
    // null stands for the plain share with no package set; the other two buttons must set the
    // package of the send intent.
    String[] packages = {null, "com.whatsapp", "com.facebook.katana"};
    int[] buttons = {R.id.share, R.id.whatsApp, R.id.fb};
    for (int i = 0; i < buttons.length; i++) {
      gif.findViewById(buttons[i]).performClick();
      Intent[] chooser = new Intent[1];
      // The chooser only appears after the download, so it is polled; the assignment inside the
      // condition keeps it for the checks.
      waitFor(() -> (chooser[0] = shadowOf(app()).getNextStartedActivity()) != null);
      assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
      Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("image/gif", send.getType());
      assertEquals(packages[i], send.getPackage());
      Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The stream comes from the app's provider authority, and the file behind it, gif.gif, must
      // hold the bytes of row 0's red.gif.
      assertEquals("com.zenlera.lovegif3dgif.provider", uri.getAuthority());
      assertArrayEquals(served("gifs/red.gif"),
          read(new File(Environment.getExternalStorageDirectory(), "gif.gif")));
    }
  }

  @Test
  public void failedDownloadIsNeitherSavedNorShared() {
    grantStorage();
    // One link the content host does not serve, given to both preview kinds; setClass retargets
    // the same intent for the favourites preview.
    Intent tapped = new Intent(app(), ActivityGifPreview.class)
        .putStringArrayListExtra("urlList",
            new ArrayList<>(Collections.singletonList("http://files.example/gifs/missing.gif")))
        .putExtra("toolTitle", "Gif Preview");
    ActivityGifPreview gif = start(ActivityGifPreview.class, tapped);
    FavImageGifPreviewActivity fav = start(FavImageGifPreviewActivity.class,
        tapped.setClass(app(), FavImageGifPreviewActivity.class));
    for (View button : new View[] {gif.findViewById(R.id.share), gif.findViewById(R.id.save),
        fav.findViewById(R.id.save)}) {
      button.performClick();
      // Lets each click's download work end before the next click.
      waitForTasks();
    }
    String[] saved = new File(Environment.getExternalStorageDirectory(), "LoveGif3DApp").list();
    // A folder that was never made and an empty folder both count as nothing saved.
    assertTrue(saved == null || saved.length == 0);
    assertFalse(new File(Environment.getExternalStorageDirectory(), "gif.gif").exists());
    // None of the three clicks may start a chooser or any other screen.
    assertNull(shadowOf(app()).getNextStartedActivity());
  }
}
