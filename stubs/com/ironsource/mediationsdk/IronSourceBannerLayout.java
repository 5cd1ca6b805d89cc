package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view: an empty view until IronSource.destroyBanner.
 */
public class IronSourceBannerLayout extends FrameLayout {
    boolean destroyed;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
