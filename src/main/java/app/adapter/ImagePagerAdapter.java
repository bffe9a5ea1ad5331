/*
 * Pages through image URLs in a ViewPager. Each page is an inflated layout whose ImageView Glide
 * fills, showing a placeholder until loading finishes. Each page's view also serves as its key
 * object. removeImage deletes one entry, and because getItemPosition returns POSITION_NONE, every
 * page is rebuilt afterwards.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenlera.lovegif3dgif.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

  private Context context;
  private LayoutInflater inflater;
  private ArrayList<String> images;
  public ImagePagerAdapter(Context context, ArrayList urls) {
    this.images = urls;
    this.context = context;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as the key, so comparing identity is enough.
    return object == view;
  }

  @Override
  public int getItemPosition(Object object) {
    // Every page is built again after a change, so no page shows an image that has been removed.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = inflater.inflate(R.layout.pager_adapter_layout, container, false);
    ImageView imageView = view.findViewById(R.id.imgAtPager);
    String url = images.get(position);
    Glide.with(container.getContext()).load(url)
        .apply(RequestOptions.placeholderOf(R.drawable.loading_img)).into(imageView);
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object view) {
    // The cast means the root of pager_adapter_layout must be a RelativeLayout, or this throws
    // ClassCastException.
    container.removeView((RelativeLayout) view);
  }

  /**
   * Later entries shift down by one, so removing index 1 from [a, b, c] leaves [a, c]. An index
   * outside 0..size-1 throws IndexOutOfBoundsException.
   */
  public void removeImage(int position) {
    images.remove(position);
    notifyDataSetChanged();
  }
}
