/*
 * Drives the quotes screens through the shared test base: openQuotes starts the main screen, taps
 * its quotes button, starts the resulting activity and waits until the list has an adapter, and
 * openPage then taps a list row to start the preview screen. The tests check the list size, what
 * the list keeps in Preferences, paging with the next and prev buttons, and saving and sharing the
 * page as a picture.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.storage.Preferences;

import com.zenlera.lovegif3dgif.activites.QuotesActivity;
import com.zenlera.lovegif3dgif.activites.QuotesPreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class QuotesTest extends AppTestBase {

  private static int count(QuotesActivity quotes) {
    RecyclerView list = quotes.findViewById(R.id.quotesRecycler);
    // Returns -1 while no adapter is set, so a set adapter with no items (0) can be told apart
    // from a list not yet filled.
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  private static QuotesActivity openQuotes() {
    QuotesActivity quotes = start(QuotesActivity.class, click(startMain(), R.id.quotes));
    // Waiting for count >= 0 ends once any adapter is set, which includes an empty list.
    waitFor(() -> count(quotes) >= 0);
    return quotes;
  }

  private static QuotesPreviewActivity openPage(int position) {
    return start(QuotesPreviewActivity.class, tapRow(openQuotes(), R.id.quotesRecycler, position));
  }

  @Test
  public void listComesFromTheServerAndIsKept() {
    assertEquals(5, count(openQuotes()));
    Preferences prefs = new Preferences(app());
    // The raw response is kept under quotesdatakey together with the HH:MM time it was stored.
    assertTrue(prefs.get("quotesdatakey").contains("\"Response\": \"200\""));
    assertTrue(prefs.get("qtscurrent_time").matches("\\d\\d:\\d\\d"));
  }

  @Test
  public void keptResponseOfAnotherCodeGivesAnEmptyList() {
    Preferences prefs = new Preferences(app());
    // A kept response whose code is 404 still carries one quote, so the count of 0 shows that the
    // quotes are dropped whenever the code is not 200.
    prefs.put("quotesdatakey", "{\"Response\":\"404\",\"quotes\":[\"kept\"]}");
    prefs.put("qtscurrent_time", "16:19");
    assertEquals(0, count(openQuotes()));
  }

  @Test
  public void pageOpensOnTheTappedQuoteAndMovesOneAtATime() {
    QuotesPreviewActivity page = openPage(2);
    ViewPager pager = page.findViewById(R.id.quotesPager);
    // Tapping row 2 opens the pager on item 2; next moves it to 3, and two prev taps move it back
    // to 1, so each tap moves exactly one page.
    assertEquals(2, pager.getCurrentItem());
    page.findViewById(R.id.next).performClick();
    assertEquals(3, pager.getCurrentItem());
    page.findViewById(R.id.prev).performClick();
    page.findViewById(R.id.prev).performClick();
    assertEquals(1, pager.getCurrentItem());
  }

  @Test
  public void pageIsSavedAndSharedAsPicture() throws Exception {
    // Storage permission is granted first because the save writes into external storage.
    grantStorage();
    QuotesPreviewActivity page = openPage(0);
    File folder = new File(Environment.getExternalStorageDirectory(), "LoveGif3DApp");
    page.findViewById(R.id.save).performClick();
    File[] saved = folder.listFiles((dir, name) -> name.startsWith("img"));
    assertEquals(1, saved.length);
    byte[] jpeg = Files.readAllBytes(saved[0].toPath());
    // The bytes FF D8 are the JPEG start-of-image marker, so the saved picture is JPEG-encoded.
    assertEquals((byte) 0xFF, jpeg[0]);
    assertEquals((byte) 0xD8, jpeg[1]);

    // The share button hands out a chooser that wraps an image send intent whose stream extra
    // carries the picture's Uri.
    Intent chooser = click(page, R.id.share);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    assertEquals("image/*", send.getType());
    send = click(page, R.id.whatsApp).getParcelableExtra(Intent.EXTRA_INTENT);
    // The WhatsApp button wraps the same kind of send intent, pinned to the WhatsApp package.
    assertEquals("com.whatsapp", send.getPackage());
  }
}
