/*
 * Robolectric test that opening the guide attaches the shared banner to that screen, and that
 * going back destroys the banner and detaches it.
 */
package com.EvriVex.minecraft.DragonMaid;

import static org.junit.Assert.*;

import com.EvriVex.minecraft.DragonMaid.Activities.*;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.BannerUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void screenHoldsItsBannerUntilItLeaves() throws Exception {
        GuideActivity guide = Screens.tap(Screens.launch(), R.id.guide);
        IronSourceBannerLayout banner = BannerUtils.getBanner(guide);
        // loadBanner adds the banner with addContentView, so its parent is the
        // android.R.id.content view.
        assertSame(guide.findViewById(android.R.id.content), banner.getParent());
        guide.onBackPressed();
        assertTrue(banner.isDestroyed());
        assertNull(banner.getParent());
    }
}
