/*
 * Checks the home screen: its seven buttons, the screens and pages each one opens, the storage
 * permission gate in front of sharing, the message shown on refusal, and the exit dialog raised by
 * back. Each click goes through AppTestBase.click, which idles the main looper and returns the
 * next started intent.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zenlera.lovegif3dgif.activites.FavActivity;
import com.zenlera.lovegif3dgif.activites.GifActivity;
import com.zenlera.lovegif3dgif.activites.ImageActivity;
import com.zenlera.lovegif3dgif.activites.MainActivity;
import com.zenlera.lovegif3dgif.activites.QuotesActivity;
import com.zenlera.lovegif3dgif.splash.ExitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

  private static final String PACKAGE = "com.zenlera.lovegif3dgif";

  @Test
  public void homeShowsSevenButtons() {
    MainActivity main = startMain();
    for (int id : new int[] {R.id.gif, R.id.image, R.id.quotes, R.id.share, R.id.prvc, R.id.rate,
        R.id.saved}) {
      assertTrue(main.findViewById(id).isShown());
      assertTrue(main.findViewById(id).hasOnClickListeners());
    }
  }

  @Test
  public void sectionButtonsOpenTheirScreens() {
    MainActivity main = startMain();
    int[] ids = {R.id.gif, R.id.image, R.id.quotes, R.id.saved};
    Class<?>[] screens = {GifActivity.class, ImageActivity.class, QuotesActivity.class,
        FavActivity.class};
    for (int tab = 0; tab < ids.length; tab++) {
      Intent started = click(main, ids[tab]);
      assertEquals(screens[tab].getName(), started.getComponent().getClassName());
      // selectedTab is static and follows each button's position in ids, from 0 for gif to 3 for
      // saved.
      assertEquals(tab, MainActivity.selectedTab);
    }
  }

  @Test
  public void shareAsksForStorageFirst() {
    grantStorage();
    MainActivity main = startMain();
    // taken back in the settings: the next share asks again and shares nothing
    shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With storage denied, the click yields the permission request instead of a share. Request
    // code 1 is the code that onRequestPermissionsResult is later called with.
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(main, R.id.share).getAction());
    assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
    assertNull(shadowOf(app()).getNextStartedActivity());

    grantStorage();
    Intent chooser = click(main, R.id.share);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real send intent under EXTRA_INTENT; its text must start with
    // Download, the app name and a newline, and hold the store link.
    String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
        .getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text.startsWith("Download\n" + main.getString(R.string.app_name) + "\n"));
    assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + PACKAGE));
  }

  @Test
  public void refusedPermissionShowsTheMessage() {
    MainActivity main = startMain();
    // Calls the result callback directly with share request code 1 and a denial, as the system
    // would after a refusal.
    main.onRequestPermissionsResult(1, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
        new int[] {PackageManager.PERMISSION_DENIED});
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Please Allow Permission to share.",
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
  }

  @Test
  public void privacyAndRateOpenTheirPages() {
    MainActivity main = startMain();
    assertEquals(main.getString(R.string.pp_url), click(main, R.id.prvc).getDataString());
    assertEquals("market://details?id=" + PACKAGE, click(main, R.id.rate).getDataString());
  }

  @Test
  public void backAsksBeforeLeaving() {
    MainActivity main = startMain();
    main.onBackPressed();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The no button starts nothing, so click returns null, and it still closes the dialog.
    assertNull(click(dialog.findViewById(R.id.nobutton)));
    assertFalse(dialog.isShowing());

    main.onBackPressed();
    // Each back press shows a new dialog, so the latest dialog is read again every time.
    dialog = ShadowDialog.getLatestDialog();
    assertEquals("market://details?id=" + PACKAGE, click(dialog.findViewById(R.id.ratebutton))
        .getDataString());
    assertFalse(dialog.isShowing());

    main.onBackPressed();
    dialog = ShadowDialog.getLatestDialog();
    Intent exit = click(dialog.findViewById(R.id.yesbutton));
    assertFalse(dialog.isShowing());
    assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
    // ExitActivity built from the exit intent is finishing right after create, while the home
    // activity is not marked finishing.
    assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).create().get().isFinishing());
    assertFalse(main.isFinishing());
  }
}
