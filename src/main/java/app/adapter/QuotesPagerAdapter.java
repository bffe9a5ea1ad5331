/*
 * Pages through quote strings in a ViewPager. Each page is an inflated layout whose TextView shows
 * one quote in a font read from the app's assets. Each page's root view is also its key, so
 * isViewFromObject compares identity.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenlera.lovegif3dgif.R;

import java.util.ArrayList;

public class QuotesPagerAdapter extends PagerAdapter {

  private Context context;
  private LayoutInflater inflater;
  private ArrayList<String> quotes;

  public QuotesPagerAdapter(Context context, ArrayList quotes) {
    this.quotes = quotes;
    this.context = context;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

  }

  @Override
  public int getCount() {
    return quotes.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return object == view;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = inflater.inflate(R.layout.quotes_pager_layout, container, false);
    // The font is read from assets again for every page instantiated.
    Typeface customFont = Typeface.createFromAsset(context.getAssets(),
        "fonts/quotesfont.TTF");
    TextView quoteText = view.findViewById(R.id.tvQuotes);
    quoteText.setTypeface(customFont);
    // An out-of-range position throws IndexOutOfBoundsException here, so getCount must match the
    // list at all times.
    quoteText.setText(quotes.get(position));
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object view) {
    // The cast means the root of quotes_pager_layout must be a LinearLayout.
    container.removeView((LinearLayout) view);
  }
}
