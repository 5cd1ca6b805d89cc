/*
 * Robolectric tests of the favourite toggle and the favourites screen; Robolectric gives each test
 * fresh storage, so both start with no favourites. The first test favourites the mods list's
 * second row, then clears it. The second test checks the empty view, the order and contents of
 * saved rows, and opening one in detail. It also checks that the screen reloads from the database
 * when it resumes.
 */
package com.EvriVex.minecraft.DragonMaid;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.EvriVex.minecraft.DragonMaid.Activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import database.FavouriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    @Test
    public void toggleInModsListMarksAndUnmarksFavourite() throws Exception {
        ModsActivity mods = Screens.tap(Screens.launch(), R.id.mods);
        CheckBox toggle = Screens.row(mods, R.id.recyclerview, 1).findViewById(R.id.favourite);
        toggle.performClick();
        FavouriteDatabase database = new FavouriteDatabase(mods);
        // A new helper on the same database file sees the row, because the adapter writes as soon
        // as the box is tapped.
        assertEquals("Night Lanterns", database.loadAll().get(0).getTitle());
        toggle.performClick();
        assertTrue(database.loadAll().isEmpty());
    }

    @Test
    public void favouritesListShowsSavedItemsOpensDetailAndDropsUnmarked() throws Exception {
        FavouriteActivity favourites = Screens.tap(Screens.launch(), R.id.favourites);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty).getVisibility());

        ModsActivity mods = Screens.tap(Screens.launch(), R.id.mods);
        for (int pos = 0; pos < 2; pos++) Screens.row(mods, R.id.recyclerview, pos).findViewById(R.id.favourite).performClick();
        favourites = Screens.tap(Screens.launch(), R.id.favourites);
        assertEquals(View.GONE, favourites.findViewById(R.id.empty).getVisibility());
        // Rows 0 and 1 were saved in that order and loadAll keeps insertion order, so the second
        // row is Night Lanterns.
        assertEquals("Night Lanterns", ((TextView) Screens.row(favourites, R.id.recyclerviewfav, 1).findViewById(R.id.title)).getText().toString());

        Screens.row(favourites, R.id.recyclerviewfav, 1).performClick();
        DetailActivity detail = Screens.next(favourites);
        assertEquals("Night Lanterns", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("lanterns/lanterns.mcaddon", detail.downloadUrl);
        assertEquals(2, detail.previewCount);

        Screens.row(favourites, R.id.recyclerviewfav, 0).findViewById(R.id.favourite).performClick();
        // The count is checked after a pause and resume, the point at which the screen is expected
        // to reload from the database.
        favourites.onPause();
        favourites.onResume();
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        favourites.onPause();
        new FavouriteDatabase(favourites).remove(new FavouriteDatabase(favourites).loadAll().get(0));
        favourites.onResume();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty).getVisibility());
        // With no favourites left, the screen shows the empty view and has no adapter set.
        assertNull(favourites.recyclerView.getAdapter());

        favourites.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class, Screens.next(favourites).getClass());
    }
}
