package utils;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * Interstitial ads through IronSource.
 */
public final class AdManager {
    public static void initAds(Activity activity) {
        IronSource.init(activity);
    }

    /**
     * Shows an interstitial only when the SDK has one ready; otherwise the caller goes on.
     */
    public static void showAd(Activity activity) {
        if (IronSource.isInterstitialReady()) IronSource.showInterstitial();
    }
}
