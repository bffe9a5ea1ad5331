/*
 * Hosts two tabbed fragments, titled Gif and More Gif, in a ViewPager under a toolbar, with a
 * native ad below. onCreate finds the views, sets up the toolbar, builds the pager adapter with
 * both fragments and then links the tabs to the pager.
 */
package com.zenlera.lovegif3dgif.activites;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.tracking.TrackAds;
import app.tracking.TrackingActivity;
import app.adapter.TabPagerAdapter;
import app.fragment.GifTabFragment;
import app.fragment.MoreGifFragment;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.zenlera.lovegif3dgif.R;

public class GifActivity extends TrackingActivity {

  private Toolbar toolbar;
  private LinearLayout adContainer;

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private GifTabFragment gifFragment;
  private MoreGifFragment moreGifFragment;

  private void initViews() {
    toolbar = findViewById(R.id.toolbar);
    tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewPager);
  }

  /**
   * Needs initViews to run first, because tabLayout is passed to the adapter; fragments are added
   * in tab order.
   */
  private void setupPager() {
    gifFragment = new GifTabFragment();
    moreGifFragment = new MoreGifFragment();

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout);

    adapter.addFragment(gifFragment, "Gif");
    adapter.addFragment(moreGifFragment, "More Gif");

    viewPager.setAdapter(adapter);
  }

  /**
   * Only defers to the default back handling.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gif);
    initViews();
    AppUtils.setupToolbar(this, toolbar, getString(R.string.app_name), true);
    setupPager();
    // Tabs are built from the pager's adapter, so this call must follow setupPager.
    tabLayout.setupWithViewPager(viewPager);

    adContainer = findViewById(R.id.nativeAdContainer);
    TrackAds.showNativeAd(adContainer);
  }
}
