/*
 * Shows a grid of GIF or image URLs loaded with Glide. A tap opens ActivityGifPreview with the
 * tapped URL, the full list, its position and a title chosen by whether the URL contains ".gif".
 * The list can be replaced through setUrls, and getItemCount treats a null list as empty. Each
 * holder remembers its own URL, so its click listener reads the value from that holder's latest
 * bind.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.activites.ActivityGifPreview;
import com.zenlera.lovegif3dgif.activites.MainActivity;

import java.util.ArrayList;

import app.tracking.TrackAds;
import app.util.AppUtils;

public class GifGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private ArrayList<String> urls;
  private Context context;
  private String currentUrl;
  String toolTitle;

  public GifGridAdapter(Context context, ArrayList urls) {
    this.context = context;
    this.urls = urls;
  }

  @Override
  public int getItemCount() {
    // Both the constructor and setUrls accept null, so a null list counts as zero rows.
    if (urls == null) {
      return 0;
    }
    return urls.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_content, parent,
        false);
    return new GifViewHolder(view);
  }

  /**
   * Replaces only the reference, so the caller must notify the adapter for rows to be bound again
   * from the new list.
   */
  public void setUrls(ArrayList<String> urls) {
    this.urls = urls;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final GifViewHolder viewHolder = (GifViewHolder) holder;
    currentUrl = urls.get(position);
    Glide.with(viewHolder.image.getContext()).load(urls.get(position))
        .apply(RequestOptions.placeholderOf(R.drawable.loading_img).centerCrop())
        .into(viewHolder.image);
    AppUtils.playScaleAnimation(viewHolder.itemView);
    // Stored on the holder because currentUrl is shared by all rows and changes on each bind.
    viewHolder.url = currentUrl;
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Read at click time, so a recycled holder uses the URL from its most recent bind.
        if (viewHolder.url.contains(".gif")) {
          toolTitle = "Gif Preview";

        } else {
          toolTitle = "Image Preview";
        }

        // Uses the context passed to the constructor, not the clicked view's context.
        Intent intent = new Intent(context, ActivityGifPreview.class);
        intent.putExtra("item", viewHolder.url);
       intent.putStringArrayListExtra("urlList", urls);
        intent.putExtra("toolTitle",toolTitle);
        intent.putExtra("position", position);
        TrackAds.launchActivity(MainActivity.instance, intent);

      }
    });

  }

  public class GifViewHolder extends RecyclerView.ViewHolder {

    String url;
    ImageView image;

    public GifViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.imageView);

    }
  }

}
