package utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * The banner of the screen shown last. Screens destroy it before setContentView and when they
 * leave, so it needs no view of theirs.
 */
public final class BannerUtils {
    private static IronSourceBannerLayout banner;

    /**
     * The last screen's banner while it lives; else a new one for this activity.
     */
    public static IronSourceBannerLayout getBanner(Activity activity) {
        if (banner == null || banner.isDestroyed()) banner = IronSource.createBanner(activity);
        return banner;
    }

    /**
     * Places the banner at the bottom of the activity's content.
     */
    public static void loadBanner(Activity activity) {
        activity.addContentView(getBanner(activity),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
