/*
 * Shows the guide layout with a banner ad and forwards onResume and onPause to IronSource. The
 * back button and system back do the same thing: destroy the banner, open HomeActivity and finish.
 */
package com.EvriVex.minecraft.DragonMaid.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.EvriVex.minecraft.DragonMaid.R;
import com.ironsource.mediationsdk.IronSource;

import utils.AdManager;
import utils.BannerUtils;

public class GuideActivity extends Activity {
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner is destroyed before the layout is set; loadBanner is then called after ads
        // are initialised.
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        setContentView(R.layout.activity_guide);

        AdManager.initAds(this);
        BannerUtils.loadBanner(this);
        BannerUtils.getBanner(this);

        findViewById( R.id.back ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                IronSource.destroyBanner(BannerUtils.getBanner(GuideActivity.this));
                startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                finish();
            }
        } );
    }
    @Override
    public void onBackPressed() {
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with IronSource.onPause in onPause so the ad SDK follows this screen's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
