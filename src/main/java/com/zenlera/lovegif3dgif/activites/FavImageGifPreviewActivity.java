/*
 * Pages through favourite GIF URLs from the launching intent and lets the user share, save or
 * delete the one on screen. Delete removes the URL from FavouriteDatabase, from this pager and
 * from the favourites grid's adapter, then closes the screen. Save runs the inner GifDownloadTask,
 * which fetches the file through Glide in the background and copies it into a LoveGif3DApp folder
 * on external storage. Share hands the URL to GifShareTask. Share and save first pass a storage
 * permission check; delete does not.
 */
package com.zenlera.lovegif3dgif.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.tracking.TrackAds;
import app.tracking.TrackingActivity;
import app.adapter.FavAdapter;
import app.adapter.ImagePagerAdapter;
import app.database.FavouriteDatabase;
import app.share.GifShareTask;
import app.util.AppUtils;
import app.util.SystemUtils;

import com.bumptech.glide.Glide;
import com.zenlera.lovegif3dgif.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class FavImageGifPreviewActivity extends TrackingActivity {

  private Toolbar toolbar;
  private LinearLayout adContainer;
  private ViewPager viewPager;
  ImageView shareButton, deleteButton, saveButton;
  private Context context;
  /**
   * Shared with the pager adapter; the delete handler reads the URL from it before the page is
   * removed.
   */
  private ArrayList<String> urlList;
  private int startPosition, currentPosition;
  private ArrayList<String> packageNames;
  private ArrayList<String> appLabels;
  private ArrayList<Drawable> appIcons;
  /**
   * Kept as a field so the delete handler can drop the current page from it.
   */
  ImagePagerAdapter pagerAdapter;

  /**
   * context must be set before this runs, because the adapter is built with it; the pager opens at
   * the position extra, which defaults to 0.
   */
  private void initViews() {
    viewPager = findViewById(R.id.viewPager);
    getIntent().getStringExtra("item");
    urlList = getIntent().getStringArrayListExtra("urlList");
    startPosition = getIntent().getIntExtra("position", 0);
    shareButton = findViewById(R.id.share);
    saveButton = findViewById(R.id.save);
    deleteButton = findViewById(R.id.delete);

    pagerAdapter = new ImagePagerAdapter(context, urlList);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(startPosition);

    shareButton.setOnClickListener(clickListener);
    deleteButton.setOnClickListener(clickListener);
    saveButton.setOnClickListener(clickListener);

  }

  /**
   * Lists apps with a launcher entry by querying MAIN/LAUNCHER; the three lists grow in step, one
   * entry per resolved activity.
   */
  public void loadInstalledApps() {
    final PackageManager pm = context.getPackageManager();

    packageNames = new ArrayList<>();
    appLabels = new ArrayList<>();
    appIcons = new ArrayList<>();

    final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    final List<ResolveInfo> packageList = getPackageManager().queryIntentActivities(mainIntent, 0);

    for (ResolveInfo app : packageList) {
      ApplicationInfo ai = app.activityInfo.applicationInfo;
      packageNames.add(ai.packageName);
      appLabels.add(ai.loadLabel(pm).toString());
      appIcons.add(ai.loadIcon(pm));
    }

  }

  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Each case reads the pager's current index at click time, so the action targets the visible
      // page.
      switch (v.getId()) {

        case R.id.share:

          if (SystemUtils.checkStoragePermissions(FavImageGifPreviewActivity.this)) {
            currentPosition = viewPager.getCurrentItem();
            shareGif(urlList.get(currentPosition), "");
          }

          break;

        case R.id.delete:

          // The URL is captured before any removal, so the database, the pager and the grid all
          // drop the same item.
          currentPosition = viewPager.getCurrentItem();
          String url = urlList.get(currentPosition);
          FavouriteDatabase.getInstance(context).deleteFavourite(url);
          Toast.makeText(context, "Item Delete in Favourite List", Toast.LENGTH_SHORT).show();

          // Removes by index here and by URL below, keeping both adapters in line with the
          // database.
          pagerAdapter.removeImage(currentPosition);
          // Goes through FavAdapter's static instance, which must already exist, which
          // holds when this screen was opened from the favourites grid.
          FavAdapter.instance.removeItem(url);
          FavAdapter.instance.notifyDataSetChanged();

          // finish closes the preview right after the delete, so the pager is not shown again with
          // the shifted pages.
          finish();

          break;

        case R.id.save:

          if (SystemUtils.checkStoragePermissions(FavImageGifPreviewActivity.this)) {
            currentPosition = viewPager.getCurrentItem();
            // Dismissed after a fixed 400 ms regardless of the download's progress, so it only
            // acknowledges the tap.
            ProgressDialog dialog = AppUtils.createProgressDialog(context, "Save Sucessfully");
            dialog.show();
            saveGif(urlList.get(currentPosition), context);

            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                dialog.dismiss();
              }
            }, 400);

          }

          break;


      }


    }

  };

  /**
   * context must be assigned before initViews. This screen has no app-specific share buttons, so
   * the installed-app list drives no view here.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fav_imagegif_preview);
    context = this;
    initViews();

    toolbar = findViewById(R.id.toolbar);
    adContainer = findViewById(R.id.nativeAdContainer);
    TrackAds.showNativeAd(adContainer);

    loadInstalledApps();
    toolTitle = getIntent().getStringExtra("toolTitle");
    AppUtils.setupToolbar(this, toolbar, toolTitle, true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is handled. A grant does nothing, so the user retries the tap. A denial
    // or an empty result array, as returned for a cancelled request, shows a message.
    switch (requestCode) {
      case 1:
        if (grantResults.length > 0 && grantResults[0]
            == PackageManager.PERMISSION_GRANTED) {

        } else {
          SystemUtils.showMessageDialog("Please Allow Permission to share.", FavImageGifPreviewActivity.this);
        }
        break;
    }
  }

  private void shareGif(String gifUrl, String pkgName) {
    GifShareTask gifShareTask = new GifShareTask(context, gifUrl, pkgName);
    gifShareTask.execute();
  }

  public void saveGif(String imageUrl, Context context) {
    GifDownloadTask gif = new GifDownloadTask(context, imageUrl);
    gif.execute();
  }

  String toolTitle;

  /**
   * One instance per save, since an AsyncTask executes only once.
   */
  public class GifDownloadTask extends AsyncTask<File, Void, File> {

    private String imageUrl;
    private Context context;

    public GifDownloadTask(Context context, String imageUrl) {
      this.context = context;
      this.imageUrl = imageUrl;
    }

    @Override
    protected File doInBackground(File... params) {
      // Stays null if the download is interrupted or fails, and onPostExecute then saves nothing.
      File gif = null;

      // get() blocks this worker thread until Glide finishes, which is why it runs in
      // doInBackground.
      try {
        // Integer.MIN_VALUE requests the original size
        gif = Glide.with(context)
            .download(imageUrl)
            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
            .get();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }

      return gif;
    }

    @Override
    protected void onPostExecute(File file) {
      // Runs on the main thread; a failed download stops here, so no folder or file is created.
      if (file == null) {
        return;
      }
      File source = new File(file.getPath());
      File destinationDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/LoveGif3DApp/");
      if (!destinationDir.exists()) {
        destinationDir.mkdir();
      }
      // A random UUID keeps every saved copy distinct, even for the same GIF.
      File destination = new File(destinationDir,
          "gif" + UUID.randomUUID() + ".gif");

      try {
        destination.createNewFile();
        InputStream in = new FileInputStream(file);
        OutputStream out = new FileOutputStream(destination);
        // Copies in 1 KB chunks until read returns -1; for example, 3,000 bytes copy as reads of
        // 1024, 1024 and 952.
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }

        in.close();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      super.onPostExecute(source);
    }

  }


}
