/*
 * Home screen that sets up ads and a bottom banner, then wires four buttons. Each button starts
 * another screen and finishes this one, so home is not kept on the back stack; the other screens
 * start it again when they go back.
 */
package com.EvriVex.minecraft.DragonMaid.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.EvriVex.minecraft.DragonMaid.R;
import com.ironsource.mediationsdk.IronSource;

import utils.AdManager;
import utils.BannerUtils;

/**
 * The launcher screen: one button for each of the other screens. Each screen's back starts this
 * one again, so it finishes when it opens another.
 */
public class HomeActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The previous screen's banner is destroyed before this layout is set, so loadBanner below
        // creates a new one for this activity.
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        setContentView(R.layout.activity_home);

        AdManager.initAds(this);
        BannerUtils.loadBanner(this);
        BannerUtils.getBanner(this);

        openOnClick(R.id.mods, ModsActivity.class);
        openOnClick(R.id.favourites, FavouriteActivity.class);
        openOnClick(R.id.guide, GuideActivity.class);
        openOnClick(R.id.settings, ActivitySettings.class);
    }

    public final void openOnClick(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> {
            startActivity(new Intent(this, screen));
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
