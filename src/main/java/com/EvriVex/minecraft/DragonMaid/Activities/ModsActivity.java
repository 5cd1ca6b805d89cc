/*
 * Builds the mods list from a resource array of string arrays and shows it through
 * FavouriteAdapter, backed by a FavouriteDatabase. On a row tap it passes that item's six fields
 * to DetailActivity as extras, then finishes. Back, from the button or the system key, destroys
 * the banner, starts HomeActivity and finishes. IronSource is told of each pause and resume along
 * with the activity.
 */
package com.EvriVex.minecraft.DragonMaid.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvriVex.minecraft.DragonMaid.R;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;

import adapters.FavouriteAdapter;
import database.FavouriteDatabase;
import models.FavouriteItem;
import utils.AdManager;
import utils.BannerUtils;

/**
 * Lists the mods the app ships (res/values/mods.xml); each row's toggle marks it favourite, and a
 * tap opens it in DetailActivity, whose back starts this screen again.
 */
public class ModsActivity extends Activity {
    /**
     * Filled once in onCreate; the adapter shares this same list.
     */
    public final List<FavouriteItem> mods = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        setContentView(R.layout.activity_mods);

        AdManager.initAds(this);
        BannerUtils.loadBanner(this);
        BannerUtils.getBanner(this);

        // Each entry of R.array.mods is a string array of the six values, in FavouriteItem's order.
        final TypedArray entries = getResources().obtainTypedArray(R.array.mods);
        for (int i = 0; i < entries.length(); i++) {
            // getResourceId returns 0 when entry i is not a resource reference. Each nested array
            // needs at least six items, or m[5] throws.
            final String[] m = getResources().getStringArray(entries.getResourceId(i, 0));
            mods.add(new FavouriteItem(m[0], m[1], m[2], m[3], m[4], m[5]));
        }
        // The TypedArray is recycled only after every id has been read from it.
        entries.recycle();

        // With the application context, the helper does not hold this activity, which finishes on
        // a row tap.
        final FavouriteAdapter adapter = new FavouriteAdapter(this, mods, new FavouriteDatabase(getApplicationContext()));
        adapter.setOnItemClickListener((view, model, pos) -> {
            final FavouriteItem item = model.get(pos);
            final Intent detailIntent = new Intent(this, DetailActivity.class);
            detailIntent.putExtra(DetailActivity.EXTRA_MODE, item.getMode());
            detailIntent.putExtra(DetailActivity.EXTRA_TITLE, item.getTitle());
            detailIntent.putExtra(DetailActivity.EXTRA_DESCRIPTION, item.getDescription());
            detailIntent.putExtra(DetailActivity.EXTRA_DOWNLOAD, item.getDownloadUrl());
            detailIntent.putExtra(DetailActivity.EXTRA_PREVIEW, item.getPreviewCount());
            detailIntent.putExtra(DetailActivity.EXTRA_FILE, item.getFileName());
            startActivity(detailIntent);
            // Because this screen finishes here, DetailActivity's back has to start a new mods
            // screen.
            finish();
        });
        final RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The button shares onBackPressed, so both ways out destroy the banner first.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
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
