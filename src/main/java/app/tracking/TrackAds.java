/*
 * Forwards banner, native-ad, interstitial and intent requests to the tracking library's AdManager
 * with fixed arguments, so callers pass only a container, an activity or an intent.
 */
package app.tracking;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdViewAttributes;
import com.lib.trackapp.AdManager;
import com.lib.trackapp.AdType;

/*
 * Thin wrappers around the tracking library's ad and intent helpers.
 * */
public class TrackAds {

    public static void showBannerAd(LinearLayout adsContainer) {
        AdManager.showNativeAdWithLayout(adsContainer,null, 2);
    }

    public static void launchActivity(Activity activity, Intent intent) {
        AdManager.showInterstitialAd(activity, intent, AdType.ON, true);
    }

    public static void showNativeAd(LinearLayout adsContainer) {
        AdManager.showNativeAd(adsContainer, AdType.ON, emptyAttributes());
    }

    // no custom attributes for the native ad view
    private static NativeAdViewAttributes emptyAttributes() {
        return null;
    }

    public static void launchIntent(Intent intent) {
        // AppUtils sends its share, open-URL and rate intents through this method instead of
        // starting them itself.
        AdManager.openIntent(intent);
    }

}
