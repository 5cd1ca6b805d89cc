/*
 * Robolectric tests of the launch path. Each home button opens its screen and finishes home. The
 * mods list shows the bundled mods, passes a row's fields to DetailActivity, and goes back home.
 */
package com.EvriVex.minecraft.DragonMaid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.EvriVex.minecraft.DragonMaid.Activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensHomeWhoseButtonsOpenEachScreen() throws Exception {
        int[] buttons = {R.id.mods, R.id.favourites, R.id.guide, R.id.settings};
        Class<?>[] screens = {ModsActivity.class, FavouriteActivity.class, GuideActivity.class, ActivitySettings.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new home is launched for each button, because each tap finishes the home it was
            // made on.
            HomeActivity home = Screens.launch();
            Activity opened = Screens.tap(home, buttons[i]);
            assertEquals(screens[i], opened.getClass());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void modsListShowsShippedModsAndOpensDetailWithItsExtras() throws Exception {
        ModsActivity mods = Screens.tap(Screens.launch(), R.id.mods);
        assertEquals("Stone Garden", ((TextView) Screens.row(mods, R.id.recyclerview, 0).findViewById(R.id.title)).getText().toString());
        DetailActivity detail = Screens.next(clickRow(mods, 1));
        assertEquals("lanterns", detail.mode);
        assertEquals("Night Lanterns", detail.title);
        assertEquals("lanterns/lanterns.mcaddon", detail.downloadUrl);
        assertEquals("lanterns.mcaddon", detail.fileName);
        // The count compares as an int, so the detail screen holds a number even though the item
        // carries a String.
        assertEquals(2, detail.previewCount);
        assertTrue(detail.description.startsWith("Adds paper lanterns"));

        // A new mods screen is opened, because the earlier one finished when its row was tapped.
        mods = Screens.tap(Screens.launch(), R.id.mods);
        mods.onBackPressed();
        assertEquals(HomeActivity.class, Screens.next(mods).getClass());
    }

    /**
     * Clicks a row of the mods list and returns the same activity, so callers can pass it to
     * Screens.next.
     */
    static Activity clickRow(Activity on, int pos) {
        Screens.row(on, R.id.recyclerview, pos).performClick();
        return on;
    }
}
