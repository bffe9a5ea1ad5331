/*
 * Shares a remote GIF with other apps. doInBackground downloads the link through Glide into a
 * local file. onPostExecute, on the main thread, copies that file to gif.gif at the root of
 * external storage and sends it with an ACTION_SEND intent through TrackAds.launchIntent. An empty
 * targetPackage lets the user pick any app; otherwise the intent goes only to that package.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.tracking.TrackAds;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class GifShareTask extends AsyncTask<File,Void,File> {
    private Context context;
    private String imageUrl;
    /**
     * Must not be null, since onPostExecute calls equals on it; "" means no particular app.
     */
    private String targetPackage;
    public GifShareTask(Context context,String imageUrl,String targetPackage) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.targetPackage = targetPackage;
    }

    @Override
    protected File doInBackground(final File... files) {

        try {
              // Passing Integer.MIN_VALUE for both sizes is Glide's original-size value, so the
              // file is fetched unscaled; get() blocks this background thread until the download
              // ends or fails.
              return    Glide.with(context).download(imageUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only after an interrupt or a failed load; onPostExecute then shares nothing.
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        final File resultFile = new File(file.getPath());
        // The name is fixed, so each share deletes and replaces the file from the previous one.
        File fileToShare = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/gif.gif");
        if (fileToShare.exists()) {
            fileToShare.delete();
        }
        try {
            fileToShare.createNewFile();
            InputStream is = new FileInputStream(file);
            OutputStream os = new FileOutputStream(fileToShare);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            if (targetPackage.equals("")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A content URI from the FileProvider authority, plus the read-grant flag, lets
                // the receiving app open the copied file without storage permission of its own.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.zenlera.lovegif3dgif.provider",fileToShare));
                intent.setType("image/gif");
                TrackAds.launchIntent(Intent.createChooser(intent, "send to"));
            } else {
                Intent intent = new Intent();
                // setPackage limits delivery to the named app, and the chooser still wraps the
                // intent.
                intent.setPackage(targetPackage);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.zenlera.lovegif3dgif.provider",fileToShare));
                intent.setType("image/gif");
                TrackAds.launchIntent(Intent.createChooser(intent, "send to"));
            }
            is.close();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
        super.onPostExecute(resultFile);
    }
}
