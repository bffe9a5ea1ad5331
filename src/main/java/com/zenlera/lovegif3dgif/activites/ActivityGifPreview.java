/*
 * Shows a swipeable pager of GIF URLs passed in the launching intent and lets the user share,
 * favourite or save the one on screen. onCreate wires the views, lists the installed launcher apps
 * and hides the Facebook button when that package is absent. Each button handler reads the pager's
 * current item and uses it as an index into urlList. Sharing goes to GifShareTask with an optional
 * target package. Saving runs the inner GifDownloadTask, which fetches the file through Glide off
 * the main thread and copies it into a LoveGif3DApp folder on external storage. Every share and
 * save path first passes a storage permission check.
 */
package com.zenlera.lovegif3dgif.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

public class ActivityGifPreview extends TrackingActivity {

  private Toolbar toolbar;
  private LinearLayout adContainer;
  private ViewPager viewPager;
  private ImageView shareButton, saveButton, whatsAppButton, facebookButton, favButton;
  private Context context;
  /**
   * URLs from the intent's urlList extra, which also back the pager adapter; every handler indexes
   * this list with the pager's current item.
   */
  private ArrayList<String> urlList;
  /**
   * startPosition is the page shown first; currentPosition is re-read from the pager right before
   * each use, so it is never stale.
   */
  private int startPosition, currentPosition;
  /**
   * Stays null until loadInstalledApps runs, so hideFacebookIfMissing must be called after it.
   */
  private ArrayList<String> packageNames;
  private ArrayList<String> appLabels;
  private ArrayList<Drawable> appIcons;

  /**
   * Needs context to be set first, since the pager adapter is built with it. The pager opens at
   * the intent's position extra, which defaults to 0.
   */
  private void initViews() {
    viewPager = findViewById(R.id.viewPager);
    getIntent().getStringExtra("item");
    urlList = getIntent().getStringArrayListExtra("urlList");
    startPosition = getIntent().getIntExtra("position", 0);
    shareButton = findViewById(R.id.share);
    saveButton = findViewById(R.id.save);
    whatsAppButton = findViewById(R.id.whatsApp);
    favButton = findViewById(R.id.fav);

    ImagePagerAdapter adapter = new ImagePagerAdapter(context, urlList);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(startPosition);
    facebookButton = findViewById(R.id.fb);

    // clickListener is a field initialised when the activity is constructed, so it is already
    // non-null when these listeners are attached.
    shareButton.setOnClickListener(clickListener);
    whatsAppButton.setOnClickListener(clickListener);
    favButton.setOnClickListener(clickListener);
    facebookButton.setOnClickListener(clickListener);
    saveButton.setOnClickListener(clickListener);

  }

  /**
   * Compares exact package names against the launcher list; only the Facebook button is hidden
   * this way, and the WhatsApp button stays visible either way.
   */
  public void hideFacebookIfMissing() {
    if (!packageNames.contains("com.facebook.katana")) {
      facebookButton.setVisibility(View.GONE);
    }
  }

  /**
   * Asks the package manager for every activity that answers MAIN with the LAUNCHER category, so
   * only apps with a launcher entry appear; an app with two launcher activities adds its package
   * twice. The three lists grow in step, so index i describes the same entry in each.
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
      // Dispatches on the clicked view's id; each case reads the current pager index at click
      // time, so the action applies to the page on screen.
      switch (v.getId()) {
        case R.id.share:

          if (SystemUtils.checkStoragePermissions(ActivityGifPreview.this)) {
            currentPosition = viewPager.getCurrentItem();
            // Passes an empty package name, unlike the WhatsApp and Facebook cases, which name a
            // target app.
            shareGif(urlList.get(currentPosition), "");
          }

          break;
        case R.id.fav:

          // Favouriting skips the permission check; duplicate handling is left to
          // FavouriteDatabase.
          currentPosition = viewPager.getCurrentItem();
          String url = urlList.get(currentPosition);
          FavouriteDatabase.getInstance(context).addFavourite(url);
          Toast.makeText(context, "Item Added in Favourite List", Toast.LENGTH_SHORT).show();

          break;
        case R.id.whatsApp:

          if (SystemUtils.checkStoragePermissions(ActivityGifPreview.this)) {
            currentPosition = viewPager.getCurrentItem();
            shareGif(urlList.get(currentPosition), "com.whatsapp");
          }

          break;

        case R.id.fb:

          if (SystemUtils.checkStoragePermissions(ActivityGifPreview.this)) {
            currentPosition = viewPager.getCurrentItem();
            shareGif(urlList.get(currentPosition), "com.facebook.katana");
          }

          break;

        case R.id.save:

          if (SystemUtils.checkStoragePermissions(ActivityGifPreview.this)) {
            currentPosition = viewPager.getCurrentItem();
            // The dialog closes after a fixed 400 ms whether or not the background download has
            // finished, so it only acknowledges the tap.
            ProgressDialog dialog = AppUtils.createProgressDialog(context, "Saved");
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
   * context must be set before initViews, and loadInstalledApps must run before
   * hideFacebookIfMissing, which reads packageNames.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gif_preview);
    context = this;
    initViews();

    toolbar = findViewById(R.id.toolbar);
    adContainer = findViewById(R.id.nativeAdContainer);
    TrackAds.showNativeAd(adContainer);

    loadInstalledApps();
    hideFacebookIfMissing();
    toolTitle = getIntent().getStringExtra("toolTitle");
    AppUtils.setupToolbar(this, toolbar, toolTitle, true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is handled. A grant does nothing, so the user taps the button again. A
    // denial or an empty result array, which Android returns for a cancelled request, shows a
    // message.
    switch (requestCode) {
      case 1:
        if (grantResults.length > 0 && grantResults[0]
            == PackageManager.PERMISSION_GRANTED) {

        } else {
          SystemUtils.showMessageDialog("Please Allow Permission to share.", ActivityGifPreview.this);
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
   * Downloads one GIF and saves a copy; saveGif creates a new instance for each save because an
   * AsyncTask can execute only once.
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

      // get() blocks this worker thread until Glide finishes, which is why the download runs in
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
      // mkdir creates only the LoveGif3DApp folder itself and its result is ignored, so a failure
      // surfaces later as an IOException in the copy.
      File destinationDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/LoveGif3DApp/");
      if (!destinationDir.exists()) {
        destinationDir.mkdir();
      }
      // The random UUID in the name keeps every save distinct, so saving the same GIF twice yields
      // two files.
      File destination = new File(destinationDir,
          "gif" + UUID.randomUUID() + ".gif");

      try {
        destination.createNewFile();
        InputStream in = new FileInputStream(file);
        OutputStream out = new FileOutputStream(destination);
        // Copies in 1 KB chunks until read returns -1; a 2,500-byte file takes reads of 1024, 1024
        // and 452 bytes.
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
        // The media scan broadcast lets gallery apps index the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(destination);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

        in.close();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      super.onPostExecute(source);
    }

  }

}
