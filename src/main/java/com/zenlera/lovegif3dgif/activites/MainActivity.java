/*
 * Serves as the home screen. Seven image buttons route through one onClick to the gif, image,
 * quotes and saved screens, to rating, to sharing or to the privacy page. onCreate shows a banner
 * and checks storage permission. An interstitial ad starts loading in onCreate and is kept in a
 * field until back is pressed. Back opens a custom exit dialog whose yes button shows that
 * interstitial if the exit-ads flag is 1 and the ad has loaded, and otherwise launches
 * ExitActivity directly. Dismissing the interstitial also launches ExitActivity, so both paths end
 * there.
 */
package com.zenlera.lovegif3dgif.activites;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.splash.ExitActivity;
import com.lib.trackapp.AdManager;
import app.tracking.TrackingActivity;
import app.tracking.TrackAds;
import app.util.AppUtils;
import app.util.SystemUtils;

public class MainActivity extends TrackingActivity implements View.OnClickListener {
    // declaring variables
    public static MainActivity instance = null;
    /**
     * Records the section picked in onClick before its activity launches: 0 gif, 1 image, 2
     * quotes, 3 saved.
     */
    public static int selectedTab;
    private Context context;
    /**
     * Static so the anonymous button listeners inside showExitDialog can reach the dialog that is
     * built after them; each call of showExitDialog replaces it.
     */
    private static AlertDialog exitDialog;
    private LinearLayout nativeAdContainer;
    private InterstitialAd interstitialAd;

    ImageView gifButton;
    ImageView imageButton;
    ImageView quotesButton;
    ImageView shareButton;
    ImageView privacyButton;
    ImageView rateButton;
    ImageView savedButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading begins before the layout is set, giving the ad the whole visit to finish before
        // the exit dialog checks isAdLoaded.
        loadInterstitialAd();
        setContentView(R.layout.activity_main);
        instance = this;
        context = this;
        //initializing each view
        initViews();
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        TrackAds.showBannerAd(nativeAdContainer);
        AdManager.showAdsForActivity(this);

        // Storage access is needed later by the share button, which checks it again before
        // sharing.
        SystemUtils.checkStoragePermissions(this);
    }

    /**
     * Show exit dialog if back button is pressed
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View exitView = inflater.inflate(R.layout.exit_dialog, null);
        builder.setView(exitView);
        TextView exitText = exitView.findViewById(R.id.exittext);
        // Fades the exit text from invisible to opaque over 200 ms after a 20 ms offset, then
        // reverses forever, so the text blinks while the dialog is open.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200); //Manage the blinking time
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        exitText.startAnimation(anim);

        //adding on click listeners to all views
        Button noButton = exitView.findViewById(R.id.nobutton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from dismiss is ignored, leaving the screen as it was.
                try {
                    exitDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        Button rateButton = exitView.findViewById(R.id.ratebutton);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.rateApp(getApplicationContext());
                exitDialog.dismiss();
            }
        });

        Button yesButton = exitView.findViewById(R.id.yesbutton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first in both branches. When the flag is 1 and the ad is
                // loaded, ExitActivity is launched later from onInterstitialDismissed; otherwise
                // it is launched right here.
                exitDialog.dismiss();
                if (AdManager.getExitAdsFlag() == 1 && interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    TrackAds.launchIntent(new Intent(MainActivity.this, ExitActivity.class));
                }
            }
        });

        // Created only after all listeners are attached. Clicks can only arrive once show has run,
        // and by then exitDialog already holds this dialog.
        exitDialog = builder.create();
        exitDialog.show();

        // The banner container lives in the inflated dialog view, so it is looked up there and
        // filled only when the exit-ads flag is 1.
        LinearLayout fbnativeAdContainer = exitView.findViewById(R.id.fb_native_ad_container);
        if (AdManager.getExitAdsFlag() == 1) {
            TrackAds.showBannerAd(fbnativeAdContainer);
        }
    }

    /**
     * Load Interstitial Ad before showing Exit Dialog
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, this.getString(R.string.fb_full_ads_id));
        // Only the dismissed callback acts; the others are empty. A load error leaves isAdLoaded
        // false, so the yes button falls back to launching ExitActivity directly.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                TrackAds.launchIntent(new Intent(MainActivity.this, ExitActivity.class));
            }
        });
        // Asynchronous: returns at once, and the ad becomes showable only once loading completes.
        interstitialAd.loadAd();
    }


    /**
     * Every button shares this activity as its listener; onClick tells them apart by view id.
     */
    public void initViews() {
        //initializing each view
        gifButton = findViewById(R.id.gif);
        imageButton = findViewById(R.id.image);
        quotesButton = findViewById(R.id.quotes);
        shareButton = findViewById(R.id.share);
        privacyButton = findViewById(R.id.prvc);
        rateButton = findViewById(R.id.rate);
        savedButton = findViewById(R.id.saved);

        //adding the on click listener for each view
        gifButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        quotesButton.setOnClickListener(this);
        savedButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gif:
                selectedTab = 0;
                TrackAds.launchActivity(MainActivity.this, new Intent(this, GifActivity.class));
                break;
            case R.id.image:
                selectedTab = 1;
                TrackAds.launchActivity(MainActivity.this, new Intent(this, ImageActivity.class));
                break;
            case R.id.rate:
                AppUtils.rateApp(context);
                break;
            case R.id.quotes:
                selectedTab = 2;
                TrackAds.launchActivity(MainActivity.this, new Intent(this, QuotesActivity.class));
                break;
            case R.id.saved:
                selectedTab = 3;
                TrackAds.launchActivity(MainActivity.this, new Intent(this, FavActivity.class));
                break;
            case R.id.share:
                // Returns whether storage access is granted. When it is not, nothing is shared on
                // this tap, and the user has to tap again after granting, since the permission
                // result below only shows a message.
                boolean storagePermissionAllowed = SystemUtils.checkStoragePermissions(MainActivity.this);
                if (storagePermissionAllowed) {
                    AppUtils.shareApp(context);
                }
                break;
            case R.id.prvc:
                // The privacy page address comes from a string resource and is opened through
                // AppUtils.
                String url = getResources().getString(R.string.pp_url);
                AppUtils.openUrl(context, url);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty grantResults array, which happens when the
        // request is interrupted, is treated like a denial and shows the message.
        if (requestCode == 1) {
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                SystemUtils.showMessageDialog("Please Allow Permission to share.", MainActivity.this);
            }
        }
    }
}
