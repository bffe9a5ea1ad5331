/*
 * Follows the same tabbed layout as the GIF screen, but the tabs are titled Images and More Images
 * and reuse GifTabFragment and MoreGifFragment as the two pages. Here the native ad is requested
 * before the pager is built.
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

public class ImageActivity extends TrackingActivity {

  private Toolbar toolbar;
  private LinearLayout adContainer;

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private GifTabFragment imageFragment;
  private MoreGifFragment moreImageFragment;

  private void initViews() {
    toolbar = findViewById(R.id.toolbar);
    tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewPager);
  }

  /**
   * Requires initViews to have found tabLayout and viewPager; tab order follows the order of the
   * addFragment calls.
   */
  private void setupPager() {
    imageFragment = new GifTabFragment();
    moreImageFragment = new MoreGifFragment();

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout);
    adapter.addFragment(imageFragment, "Images");
    adapter.addFragment(moreImageFragment, "More Images");

    viewPager.setAdapter(adapter);
  }

  /**
   * Adds nothing to the default back behaviour.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image);

    initViews();
    AppUtils.setupToolbar(this, toolbar, getString(R.string.app_name), true);

    adContainer = findViewById(R.id.nativeAdContainer);
    TrackAds.showNativeAd(adContainer);

    setupPager();
    // Must come after setupPager, since the tabs are built from the adapter already set on the
    // pager.
    tabLayout.setupWithViewPager(viewPager);
  }
}
