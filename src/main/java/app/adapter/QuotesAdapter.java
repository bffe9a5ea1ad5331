/*
 * Lists quote strings as text rows in a font loaded from the app's assets, playing a scale
 * animation on each bind. A tap opens QuotesPreviewActivity with the whole quote list under "msg"
 * and the tapped index under "i". The intent is launched through TrackAds.launchActivity using the
 * activity given to the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.activites.QuotesPreviewActivity;

import java.util.ArrayList;

import app.tracking.TrackAds;
import app.util.AppUtils;

public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private ArrayList<String> quotes;
  private Activity activity;

  public QuotesAdapter(Context context, Activity activity, ArrayList quotes) {
    this.context = context;
    this.quotes = quotes;
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    return quotes.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The application context is enough for inflating, and the parent passed to inflate still
    // supplies the layout params.
    LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
    return new QuoteViewHolder(inflater.inflate(R.layout.quotes_recycler_row, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    QuoteViewHolder quotesViewHolder = (QuoteViewHolder) holder;
    quotesViewHolder.quoteText.setText(quotes.get(position));
    AppUtils.playScaleAnimation(quotesViewHolder.itemView);
    quotesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, QuotesPreviewActivity.class);
        // The full list and index are both sent so the preview can start at the tapped quote; for
        // example, position 3 opens the fourth entry.
        intent.putStringArrayListExtra("msg", quotes);
        intent.putExtra("i", position);
        TrackAds.launchActivity(activity, intent);

      }
    });

  }

  /**
   * An inner class, not static, because its constructor reads the adapter's context to open the
   * font asset.
   */
  public class QuoteViewHolder extends RecyclerView.ViewHolder {

    TextView quoteText;

    public QuoteViewHolder(View itemView) {
      super(itemView);
      quoteText = itemView.findViewById(R.id.tvQuotes);
      // The font is loaded again for every holder created. The asset path must match the file name
      // exactly, including the upper-case extension, because asset paths are case-sensitive.
      Typeface customFont = Typeface.createFromAsset(context.getAssets(),
          "fonts/quotesfont.TTF");
      quoteText.setTypeface(customFont);
    }
  }

}
