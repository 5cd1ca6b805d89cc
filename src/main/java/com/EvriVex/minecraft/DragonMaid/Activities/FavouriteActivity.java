/*
 * Lists saved favourites from FavouriteDatabase and opens DetailActivity for a tapped entry. The
 * list is built in onResume, not onCreate, so each return to the foreground opens a fresh
 * database, reloads every entry and builds a new adapter. When the list is empty, the adapter is
 * removed and an empty-state view is shown instead. The back button and system back both destroy
 * the banner, open HomeActivity and finish.
 */
package com.EvriVex.minecraft.DragonMaid.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvriVex.minecraft.DragonMaid.R;
import com.ironsource.mediationsdk.IronSource;

import adapters.FavouriteAdapter;
import utils.AdManager;
import utils.BannerUtils;
import database.FavouriteDatabase;
import models.FavouriteItem;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends Activity {
    public FavouriteAdapter adapter;
    public FavouriteDatabase database;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Replaced by database.loadAll() on each reload; the item click listener reads entries from
     * this field by position.
     */
    public List<FavouriteItem> favourites = new ArrayList<>();
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        setContentView(R.layout.activity_favourite);

        AdManager.initAds(this);
        BannerUtils.loadBanner(this);
        BannerUtils.getBanner(this);

        recyclerView = findViewById(R.id.recyclerviewfav);
        emptyView = findViewById(R.id.empty);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager( this.getApplicationContext() ));

        findViewById( R.id.back ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                IronSource.destroyBanner(BannerUtils.getBanner(FavouriteActivity.this));
                startActivity(new Intent(FavouriteActivity.this, HomeActivity.class));
                finish();
            }
        } );
    }

    /**
     * Any exception is printed and swallowed, which leaves whatever adapter the RecyclerView
     * already had.
     */
    public final void loadFavourites(){
        try
        {
            database = new FavouriteDatabase(this.getApplicationContext());
            favourites = database.loadAll();

            // A non-empty list gets a new adapter and hides the empty view; an empty one clears
            // the adapter and shows the empty view.
            if (favourites.size() > 0)
            {
                adapter = new FavouriteAdapter(this, favourites, database);
                recyclerView.setAdapter(adapter);
                adapter.refresh();

                adapter.setOnItemClickListener(new FavouriteAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, List<FavouriteItem> model, int pos) {
                        // Values are read from the favourites field at pos, not from the model
                        // argument.
                        Intent detailIntent = new Intent(getApplicationContext(),DetailActivity.class);
                        //passing the Extra Data
                        detailIntent.putExtra(DetailActivity.EXTRA_MODE, favourites.get(pos).getMode());
                        detailIntent.putExtra(DetailActivity.EXTRA_TITLE, favourites.get(pos).getTitle());
                        detailIntent.putExtra(DetailActivity.EXTRA_DESCRIPTION, favourites.get(pos).getDescription());
                        detailIntent.putExtra(DetailActivity.EXTRA_DOWNLOAD, favourites.get(pos).getDownloadUrl());
                        // DetailActivity reads this with getStringExtra and parses it as an
                        // integer, so the value must arrive as a numeric String.
                        detailIntent.putExtra(DetailActivity.EXTRA_PREVIEW, favourites.get(pos).getPreviewCount());
                        detailIntent.putExtra(DetailActivity.EXTRA_FILE, favourites.get(pos).getFileName());
                        // If a DetailActivity is already in the task, activities above it are
                        // cleared and it is brought to the front.
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(detailIntent);
                        // The ad is shown after the detail launch has been requested.
                        AdManager.showAd(FavouriteActivity.this);
                    }
                });
                emptyView.setVisibility(View.GONE);
            }
            else { recyclerView.setAdapter(null); emptyView.setVisibility(View.VISIBLE); }
        }
        catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Called on every resume, so edits made while this screen was hidden show up when it
        // returns.
        try {loadFavourites();}
        catch (Exception e) {e.printStackTrace();}
        IronSource.onResume(this);
    }

    @Override
    public void onBackPressed() {
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
