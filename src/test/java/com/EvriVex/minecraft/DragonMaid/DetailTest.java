/*
 * Robolectric tests of the detail screen, reached by tapping the mods list's first row, Stone
 * Garden. They check the fields shown and the preview slideshow. They check that download copies
 * the bundled asset to external storage only once storage permission is held. They check that
 * install looks for the game's package before sending a content URI, and that back returns to the
 * mods list. Permissions are granted on the application shadow, so each test starts without them.
 */
package com.EvriVex.minecraft.DragonMaid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvriVex.minecraft.DragonMaid.Activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * The permissions the screen is expected to request, in this order; the permission test
     * compares the whole array.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Where the download for row 0 is expected to land: a folder named after the app under
     * external storage.
     */
    final File saved = new File(Environment.getExternalStorageDirectory(), "Addon Shelf/garden.mcaddon");

    static DetailActivity openGarden() throws Exception {
        // Launches home, opens mods, taps row 0, then creates the DetailActivity that the tap
        // started.
        return Screens.next(StartTest.clickRow(Screens.tap(Screens.launch(), R.id.mods), 0));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsItemAndSlidesItsPreviewsUntilDestroyed() throws Exception {
        // The intent is taken by hand rather than through Screens.next, so the test keeps the
        // controller and can later drive the screen to destroy.
        Intent open = shadowOf(StartTest.clickRow(Screens.tap(Screens.launch(), R.id.mods), 0)).getNextStartedActivity();
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, open).setup();
        DetailActivity detail = screen.get();
        assertEquals("Stone Garden", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("garden.mcaddon", ((TextView) detail.findViewById(R.id.download_name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.description)).getText().toString().startsWith("Adds mossy"));
        assertEquals(2, detail.pager.getAdapter().getCount());
        assertEquals("[garden/1.png, garden/2.png]", detail.imagePaths.toString());
        assertEquals(2, detail.indicator.getChildCount());
        ImageView page = (ImageView) detail.pager.getChildAt(0);
        // The first page's bitmap must decode to the width of the bundled garden/1.png, which
        // shows it was read from assets.
        assertEquals(64, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());

        detail.onBackPressed();
        assertEquals(ModsActivity.class, Screens.next(detail).getClass());
        screen.pause().stop().destroy();
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this checks the
        // slideshow timer was cancelled on destroy.
        assertThrows(IllegalStateException.class, () -> detail.slideTimer.schedule(new TimerTask() { public void run() {} }, 1));
    }

    @Test
    public void downloadCopiesAssetThenShowsInstall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        DetailActivity detail = openGarden();
        assertEquals(View.GONE, detail.installButton.getVisibility());
        detail.downloadButton.performClick();
        assertEquals("Download started", toast());
        try (InputStream asset = detail.getAssets().open("garden/garden.mcaddon")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // Advances the main looper two seconds so the delayed completion step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, detail.installButton.getVisibility());
        assertEquals(View.GONE, detail.downloadButton.getVisibility());
        assertEquals("Download complete", toast());

        // A new detail screen for the same mod shows install at once, so the finished state
        // carries over to later visits.
        assertEquals(View.VISIBLE, openGarden().installButton.getVisibility());
    }

    @Test
    public void downloadWithoutPermissionAsksAndHandlesTheAnswer() throws Exception {
        DetailActivity detail = openGarden();
        detail.downloadButton.performClick();
        assertFalse(saved.exists());
        assertEquals(0, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 0 is the code the screen asked with, as checked above.
        detail.onRequestPermissionsResult(0, STORAGE, denied);
        assertEquals("Permission denied: the file can't be saved", toast());
        assertFalse(saved.exists());

        // The grant is applied to the app before the result arrives, because the screen is
        // expected to check the actual permission state before saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        detail.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.exists());
        assertEquals("Permission granted", toast());
    }

    @Test
    public void installHandsFileToTheGameOnlyWhenItIsThere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        DetailActivity detail = openGarden();
        detail.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clears the intents started so far, so the null check below sees only what install
        // starts.
        shadowOf(detail).clearNextStartedActivities();

        detail.installButton.performClick();
        // With no package of the game's name installed, install only shows a toast.
        assertEquals("The game is not installed", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        shadowOf(detail.getPackageManager()).installPackage(game);
        detail.installButton.performClick();
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        // The file goes out through a content provider under the app's package authority, with
        // read permission granted, not as a file path.
        assertEquals("com.EvriVex.minecraft.DragonMaid.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/garden.mcaddon"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
