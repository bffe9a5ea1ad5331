/*
 * Shows the stored favourite GIF URLs in a two-column grid, with a native ad below it. The list is
 * read once from FavouriteDatabase in onCreate, so later changes reach the grid only through the
 * adapter itself.
 */
package com.zenlera.lovegif3dgif.activites;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.TrackAds;
import app.tracking.TrackingActivity;
import app.adapter.FavAdapter;
import app.database.FavouriteDatabase;
import app.util.AppUtils;

import com.zenlera.lovegif3dgif.R;

import java.util.ArrayList;

public class FavActivity extends TrackingActivity {

  GridLayoutManager layoutManager;
  RecyclerView recyclerView;
  FavAdapter adapter;
  private ArrayList<String> favList;
  Toolbar toolbar;
  LinearLayout adContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fav);
    toolbar = findViewById(R.id.toolbar);
    AppUtils.setupToolbar(this, toolbar, "Favourite ", true);
    recyclerView = findViewById(R.id.favlist);
    layoutManager = new GridLayoutManager(FavActivity.this, 2);
    recyclerView.setLayoutManager(layoutManager);
    // Loaded on the main thread at creation; the favourites preview's delete updates this grid
    // through FavAdapter.instance instead of reloading it.
    favList = FavouriteDatabase.getInstance(FavActivity.this).getFavourites();
    adapter = new FavAdapter(FavActivity.this, favList);
    recyclerView.setAdapter(adapter);
    // notifyDataSetChanged is called right after setAdapter so the grid reflects favList from the
    // start.
    adapter.notifyDataSetChanged();

    adContainer = findViewById(R.id.nativeAdContainer);
    TrackAds.showNativeAd(adContainer);

  }


}
