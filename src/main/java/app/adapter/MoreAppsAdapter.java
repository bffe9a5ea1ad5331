package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenlera.lovegif3dgif.R;

import java.util.ArrayList;

import app.model.AppItem;
import app.tracking.TrackAds;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private ArrayList<AppItem> items;
  /**
   * Overwritten on every bind, so only the row currently being bound may read it.
   */
  private AppItem currentItem;

  public MoreAppsAdapter(Context context, ArrayList items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
    return new AppViewHolder(inflater.inflate(R.layout.more_apps_recycler_row, parent, false));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    AppViewHolder appHolder = (AppViewHolder) holder;
    currentItem = items.get(position);
    System.out.println("iconUrl " + currentItem.getIconUrl());
    // Icons are cached on disk in every form but kept out of the memory cache, then fitted inside
    // the icon view.
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).fitCenter();
    RequestManager glideRequestManager = Glide.with(context);
    // Sets these options as defaults on the request manager for this context before the load, so
    // the icon load below uses them.
    glideRequestManager.applyDefaultRequestOptions(options);
    glideRequestManager.load(currentItem.getIconUrl()).into(appHolder.icon);
    appHolder.title.setText(currentItem.getTitle());

    appHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final String appPackageName = items.get(position).getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + appPackageName));
        // This flag is needed when an intent is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TrackAds.launchIntent(intent);
      }
    });
  }

  public class AppViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;

    public AppViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.imgAppsIcon);
      title = itemView.findViewById(R.id.tvAppsTitle);
      ProgressBar progressBar = itemView.findViewById(R.id.progressIcon);
    }
  }
}
