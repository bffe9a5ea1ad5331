/*
 * Feeds a tabbed ViewPager from two parallel lists, one of fragments and one of tab titles, which
 * addFragment fills in pairs.
 */
package app.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.PageTransformer {

  /**
   * addFragment keeps this the same length as titles, so index i in both lists belongs to the same
   * tab.
   */
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public TabPagerAdapter(FragmentManager fragmentManager, TabLayout tabLayout) {
    super(fragmentManager);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Call this before the adapter is set on the ViewPager, or call notifyDataSetChanged afterwards,
   * because getCount reads the list size.
   */
  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public void transformPage(View page, float position) {
  }
}
