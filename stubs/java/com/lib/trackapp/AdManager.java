package com.lib.trackapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdViewAttributes;

/**
 * Stand-in for the tracking and ads library's AdManager, which no registry serves. It shows no
 * ad and keeps exit ads off; the intents handed to it are still started.
 */
public class AdManager {

    /** The screen in front, or the application while none is; intents start from it. */
    static Context current;

    public static void showNativeAdWithLayout(LinearLayout container, NativeAdViewAttributes attributes,
                                              int layoutType) {
    }

    public static void showNativeAd(LinearLayout container, AdType adType,
                                    NativeAdViewAttributes attributes) {
    }

    public static void showAdsForActivity(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity, Intent intent, AdType adType,
                                          boolean startIntent) {
        activity.startActivity(intent);
    }

    public static int getExitAdsFlag() {
        return 0;
    }

    public static void openIntent(Intent intent) {
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        current.startActivity(intent);
    }
}
