/*
 * Test helpers that move between screens without a device. launch builds home from the package's
 * launcher intent. tap clicks a view and builds whatever activity the click started. row lays out
 * a RecyclerView so its rows exist as child views.
 */
package com.EvriVex.minecraft.DragonMaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.EvriVex.minecraft.DragonMaid.Activities.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user does: from the launcher, through taps, to the screen each tap opens. */
public final class Screens {
    public static HomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume, so the screen returned is
        // ready to click.
        return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    /** The screen that the activity started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If the click started nothing, the intent is null and this line throws.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T tap(Activity on, int viewId) throws Exception {
        on.findViewById(viewId).performClick();
        return next(on);
    }

    public static View row(Activity on, int listId, int pos) {
        RecyclerView list = on.findViewById(listId);
        // Measuring and laying out at a fixed size makes the RecyclerView create its row views.
        // pos is a child index, which matches the adapter position only while the list is
        // unscrolled.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(pos);
    }
}
