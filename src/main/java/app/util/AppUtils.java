/*
 * Static UI and I/O helpers shared across screens: toolbar setup, share, rate and open-URL intents
 * routed through TrackAds, a non-cancelable progress dialog, a scale-in animation, saving a view
 * as a JPEG, and fetching remote text. loadCachedData shows a dialog and queues a Volley GET. On
 * success it stores the body and an HH:mm stamp in Preferences under keys chosen by type, then
 * notifies the listener. Its responses go through the static parseNetworkResponse, which sets
 * fixed cache lifetimes. saveViewAsImage gets its bitmap from captureView.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.storage.Preferences;
import app.tracking.TrackAds;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.app.AppController;
import com.zenlera.lovegif3dgif.app.ErrorListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class AppUtils {

    /**
     * Expects the toolbar to contain a TextView with id toolText; a null or empty msg leaves that
     * text as it was.
     */
    public static void setupToolbar(final AppCompatActivity activity, Toolbar mToolBar, String msg,
                                           boolean isBackEnable) {
        // The toolbar becomes the action bar; its navigation button drives back presses.
        activity.setSupportActionBar(mToolBar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // above; isBackEnable only shows or hides the up arrow.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnable);
        TextView mTitle = mToolBar.findViewById(R.id.toolText);
        if (msg != null && !msg.isEmpty())
            mTitle.setText(msg);
        // The listener is attached whether or not the arrow is shown, and a tap on it behaves like
        // the system back key.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Builds a plain-text send intent holding the app name and the store page for this package,
     * wrapped in a chooser; any exception while building or launching it is shown as a short toast
     * with its message.
     */
    public static void shareApp(Context context) {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String shareBody = "Download\n" +
                    context.getResources().getString(R.string.app_name) + "\n";
            //sets the text of the message to be sent with this intent
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id="
                    + context.getPackageName() + "\n");
            TrackAds.launchIntent(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The new-task flag lets the intent be started without an activity context; any exception
     * while launching surfaces only as a toast.
     */
    public static void openUrl(Context context, String webUrl) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(webUrl));
            TrackAds.launchIntent(i);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the dialog unshown. Because it is not cancelable, back presses do not close it, so
     * the caller must dismiss it, as both callbacks in loadCachedData do.
     */
    public static ProgressDialog createProgressDialog(Context mContext, String msg) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Grows the view from zero to full size on both axes around its own centre (pivots 0.5, 0.5
     * relative to itself) over 700 ms.
     */
    public static void playScaleAnimation(View view) {
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(700);
        view.startAnimation(scale);
    }

    /**
     * Opens the app's page through a market: URI built from the package name; if launching throws,
     * the exception message is toasted instead.
     */
    public static void rateApp(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" +context.getPackageName()));
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TrackAds.launchIntent(rateIntent);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a content Uri for the written JPEG. It returns null when the view is null, and also
     * when writing fails, in which case a long toast shows the exception message. An existing file
     * named imagename in the folder is overwritten.
     */
    public static Uri saveViewAsImage(View view, Context context, String imagename) {
        Bitmap bitmap;
        bitmap = captureView(view);
        if(bitmap == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/LoveGif3DApp/");
        // mkdir creates only the last directory level and its result is not checked, so a failure
        // appears as a FileNotFoundException when the stream is opened below.
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        File file;
        Uri attachedUri = null;
        try {
            file = new File(myDir, imagename);
            view.setDrawingCacheEnabled(false);
            FileOutputStream fos;
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // Uri is built, so the file is complete when it is handed out.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            File imageFile = new File(file.getAbsolutePath());

            // getUriForFile requires this authority to match a FileProvider declared for the app,
            // and the file must lie under one of that provider's configured paths.
            attachedUri = FileProvider.getUriForFile(context, "com.zenlera.lovegif3dgif.provider", imageFile);

            // The media scanner gets the plain file Uri so gallery apps can index the new image,
            // while callers receive the content Uri built above.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (FileNotFoundException e) {
            Toast.makeText(context, e.getMessage().toString(), Toast.LENGTH_LONG).show();
        } catch (IOException e2) {
            Toast.makeText(context, e2.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
        return attachedUri;
    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap: first its
     * background, or solid white if it has none, then its content. A view that has not been laid
     * out has zero width or height, and createBitmap throws for that.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Shows a progress dialog, then queues a GET for requrl on AppController's shared request
     * queue with the tag volley_req; the dialog is closed after the listener runs, on either
     * success or error.
     */
    public static void loadCachedData(final Context context,
                                      String requrl,final int type,
                                      final ErrorListener listener) {
        final Preferences prefs = new Preferences(context);
        final ProgressDialog dialog = AppUtils.createProgressDialog(context, "Loading...");
        dialog.show();
        StringRequest strRequest = new StringRequest(Request.Method.GET,
                requrl,
                new Response.Listener< String >() {
                    @Override
                    public void onResponse(String response) {
                        // type 0 saves under gifdatakey and gifcurrent_time, and type 1 saves
                        // under imagedatakey and imgcurrent_time. Any other value, such as 2 or
                        // -1, falls through to the quotes keys.
                        if (type == 0) {
                            prefs.put("gifdatakey", response);
                            // The stamp holds only hours and minutes, for example 14:05, so it
                            // carries no date.
                            prefs.put("gifcurrent_time", SystemUtils.getCurrentTime());
                        } else if (type == 1){
                            prefs.put("imagedatakey", response);
                            prefs.put("imgcurrent_time", SystemUtils.getCurrentTime());
                        }else {
                            prefs.put("quotesdatakey", response);
                            prefs.put("qtscurrent_time", SystemUtils.getCurrentTime());
                        }
                        // The listener runs while the dialog is still visible; the dismissal comes
                        // after it.
                        listener.handleMessage(response);
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.handleError(volleyError);
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                }) {
            // Returns the incoming error object itself; the value from the superclass call is
            // discarded.
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                super.parseNetworkError(volleyError);
                return volleyError;
            }
            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }
            // The superclass result is discarded; the response actually delivered comes from the
            // static parseNetworkResponse, which applies the custom cache times.
            @Override
            protected Response< String > parseNetworkResponse(NetworkResponse response) {
                super.parseNetworkResponse(response);
                return AppUtils.parseNetworkResponse(response);
            }
            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest,
                "volley_req");
    }

    /**
     * Builds a success response whose cache entry goes soft-stale one hour after now and expires
     * 48 hours after now, whatever the server's cache headers say. At now = 0 ms, softTtl =
     * 3,600,000 and ttl = 172,800,000; both constants fit in int arithmetic.
     */
    public static Response< String > parseNetworkResponse(NetworkResponse response) {
        try {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // parseCacheHeaders returns null when the headers forbid caching, such as no-cache or
            // no-store; a fresh entry is used so that the response is cached anyway.
            if (cacheEntry == null) {
                cacheEntry = new Cache.Entry();
            }
            long now = System.currentTimeMillis();

            final long cacheHitButRefreshed = 60 * 60 * 1000; // in 1 hour cache will be hit, but also refreshed on background
            final long cacheExpired = 48 * 60 * 60 * 1000; // in 48 hours this cache entry expires completely

            long softExpire = now + cacheHitButRefreshed;
            long ttl = now + cacheExpired;

            cacheEntry.data = response.data;
            cacheEntry.softTtl = softExpire;
            cacheEntry.ttl = ttl;
            long serverDate = 0;
            // Date and Last-Modified are copied into the entry only when present, so Volley can
            // send conditional revalidation requests; a missing header leaves its field at the
            // default.
            String headerValue = response.headers.get("Date");
            if (headerValue != null) {
                serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                cacheEntry.serverDate = serverDate;
            }
            headerValue = response.headers.get("Last-Modified");
            if (headerValue != null) {
                cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            cacheEntry.responseHeaders = response.headers;
            String parsed;
            // The body is decoded as UTF-8 whatever charset Content-Type declares; the catch below
            // runs only if the platform lacks UTF-8.
            parsed = new String(response.data, "UTF-8");
            return Response.success(parsed, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
