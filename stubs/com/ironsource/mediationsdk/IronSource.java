package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the IronSource ad SDK, which can't be had here. It reaches no ad network: a banner
 * is an empty view, and no interstitial is ever ready, so nothing is shown.
 */
public class IronSource {
    public static void init(Activity activity) {
        Log.i("IronSource", "stand-in: no ad network, no ads are shown");
    }

    public static IronSourceBannerLayout createBanner(Activity activity) {
        return new IronSourceBannerLayout(activity);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
        banner.destroyed = true;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
