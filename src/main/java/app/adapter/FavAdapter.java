/*
 * Shows a grid of favourite image or GIF URLs, loading each one with Glide into an inflated cell
 * and playing a scale animation when a row is bound. A tap opens FavImageGifPreviewActivity with
 * the tapped URL, the whole list, its position and a title that depends on whether the URL
 * contains ".gif", and hands that intent to TrackAds.launchActivity. The list is kept by
 * reference, and the most recently built adapter can be reached through the static instance field.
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
import com.zenlera.lovegif3dgif.activites.FavImageGifPreviewActivity;
import com.zenlera.lovegif3dgif.activites.MainActivity;

import java.util.ArrayList;

import app.tracking.TrackAds;
import app.util.AppUtils;

public class FavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The constructor keeps the caller's list itself rather than a copy, so removals here also
   * change the caller's list and the list sent with each click.
   */
  private ArrayList<String> urls;
  /**
   * Every constructor call sets this, so it points at the adapter built last.
   */
  public static FavAdapter instance;
  private String currentUrl;
  String toolTitle;

  public FavAdapter(Context context, ArrayList urls) {
    this.urls = urls;
    instance = this;
  }

  /**
   * Removes the first entry equal to path, if there is one. It does not notify the adapter, so
   * callers must do that themselves for the grid to redraw.
   */
  public void removeItem(String path) {
    try {
      urls.remove(path);
    } catch (Exception e) {
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_content, parent,
        false);
    return new FavoriteViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return urls.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    final FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
    currentUrl = urls.get(position);
    // Copied into a final local because currentUrl is overwritten on every bind, so each listener
    // keeps the URL of the row it was bound for.
    final String clickedUrl = currentUrl;
    Glide.with(viewHolder.image.getContext()).load(urls.get(position))
        .apply(RequestOptions.placeholderOf(R.drawable.loading_img).centerCrop())
        .into(viewHolder.image);

    AppUtils.playScaleAnimation(viewHolder.itemView);
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // For example, ".../heart.gif" gives "Gif Preview" and ".../rose.jpg" gives "Image
        // Preview".
        if (clickedUrl.contains(".gif")) {
           toolTitle = "Gif Preview";

        } else {
          toolTitle = "Image Preview";
        }

        Intent intent = new Intent(
            view.getContext(), FavImageGifPreviewActivity.class);
        intent.putExtra("item", clickedUrl);
        intent.putStringArrayListExtra("urlList", urls);
        intent.putExtra("toolTitle",toolTitle);
        // This is the position captured when the row was bound.
        intent.putExtra("position", position);
        TrackAds.launchActivity(MainActivity.instance, intent);

      }
    });

  }

  public class FavoriteViewHolder extends RecyclerView.ViewHolder {

    ImageView image;

    public FavoriteViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.imageView);

    }
  }

}
