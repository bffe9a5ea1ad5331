/*
 * Checks the saved screen against the favourite table. A link is added to the database and the
 * screen is opened from the home saved button. Its row is then tapped, and the preview it opens is
 * checked for its extras and for what its delete button does to the table, to the grid and to the
 * preview itself.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.database.FavouriteDatabase;

import com.zenlera.lovegif3dgif.activites.FavActivity;
import com.zenlera.lovegif3dgif.activites.FavImageGifPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FavouritesTest extends AppTestBase {

  private static final String URL = "http://files.example/images/blue.jpg?fav=1";

  /** Keeps a favourite as the preview does, then opens the saved section from home. */
  private static FavActivity openFavourites() {
    // Added before the saved screen starts, so the table that the grid is checked against already
    // holds the link.
    FavouriteDatabase.getInstance(app()).addFavourite(URL);
    return start(FavActivity.class, click(startMain(), R.id.saved));
  }

  /** Taps the favourite's row and returns what the tap started. */
  private static Intent tapFavourite(FavActivity favourites) {
    // The row is found by the link's index in the table, so the grid is expected to list the table
    // in the same order.
    return tapRow(favourites, R.id.favlist,
        FavouriteDatabase.getInstance(app()).getFavourites().indexOf(URL));
  }

  @Test
  public void gridHoldsTheTableAndOpensItsPreview() {
    FavActivity favourites = openFavourites();
    ArrayList<String> table = FavouriteDatabase.getInstance(app()).getFavourites();
    RecyclerView grid = favourites.findViewById(R.id.favlist);
    assertEquals(table.size(), grid.getAdapter().getItemCount());

    Intent preview = tapFavourite(favourites);
    assertEquals(FavImageGifPreviewActivity.class.getName(),
        preview.getComponent().getClassName());
    assertEquals(URL, preview.getStringExtra("item"));
    assertEquals(table, preview.getStringArrayListExtra("urlList"));
    // position must be the link's index in the same list that is sent as urlList.
    assertEquals(table.indexOf(URL), preview.getIntExtra("position", -1));
    assertEquals("Image Preview", preview.getStringExtra("toolTitle"));
  }

  @Test
  public void deleteLeavesTableAndGridAndCloses() {
    FavActivity favourites = openFavourites();
    RecyclerView grid = favourites.findViewById(R.id.favlist);
    int before = grid.getAdapter().getItemCount();
    FavImageGifPreviewActivity preview = start(FavImageGifPreviewActivity.class,
        tapFavourite(favourites));

    // The pager's page views are recorded so that, after delete, none of them may still be a
    // child: the pager must have been rebuilt or emptied.
    ViewPager pager = preview.findViewById(R.id.viewPager);
    List<View> pages = new ArrayList<>();
    for (int i = 0; i < pager.getChildCount(); i++) {
      pages.add(pager.getChildAt(i));
    }

    preview.findViewById(R.id.delete).performClick();
    for (int i = 0; i < pager.getChildCount(); i++) {
      assertFalse(pages.contains(pager.getChildAt(i)));
    }
    assertFalse(FavouriteDatabase.getInstance(app()).getFavourites().contains(URL));
    // The grid behind the preview loses exactly one row, so the delete must reach the screen that
    // opened the preview.
    assertEquals(before - 1, grid.getAdapter().getItemCount());
    assertTrue(preview.isFinishing());
  }
}
