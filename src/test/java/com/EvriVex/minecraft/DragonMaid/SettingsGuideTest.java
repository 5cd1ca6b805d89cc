package com.EvriVex.minecraft.DragonMaid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.EvriVex.minecraft.DragonMaid.Activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsGuideTest {
    /**
     * Unlike Screens.tap, this returns the intent itself, or null when the click started nothing,
     * since these intents leave the app.
     */
    static Intent tap(Activity on, int viewId) {
        on.findViewById(viewId).performClick();
        return shadowOf(on).getNextStartedActivity();
    }

    /** An app on the device that handles the action (and the scheme or type) given. */
    static void install(String pkg, String action, String scheme, String type) throws Exception {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // An implicit startActivity resolves only to filters with the default category, so the
        // filter needs it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(app);
        shadowOf(pm).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void settingsShowsAppAndStartsEachAction() throws Exception {
        ActivitySettings settings = Screens.tap(Screens.launch(), R.id.settings);
        assertEquals("Addon Shelf", ((TextView) settings.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version : 1.1", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());

        assertEquals("market://details?id=com.EvriVex.minecraft.DragonMaid", tap(settings, R.id.about_rate).getDataString());
        Intent chooser = tap(settings, R.id.about_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent mail = tap(settings, R.id.about_contact);
        assertArrayEquals(new String[]{utils.AppConfig.contactEmail}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Improvement", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(utils.AppConfig.privacyPolicyUrl, tap(settings, R.id.about_privacy).getDataString());

        // With no handler for the web page, no activity starts and the configured message is shown
        // as a toast.
        assertNull(tap(settings, R.id.about_moreapps));
        assertEquals(utils.AppConfig.noBrowserMessage, ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class, Screens.next(settings).getClass());
        settings.onBackPressed();
        assertEquals(HomeActivity.class, Screens.next(settings).getClass());
    }

    @Test
    public void settingsFallsBackToWebAndPrefersGmail() throws Exception {
        install("org.example.browser", Intent.ACTION_VIEW, "http", null);
        install("org.example.browser", Intent.ACTION_VIEW, "https", null);
        install("com.google.android.gm", Intent.ACTION_SEND, null, "text/plain");
        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so the screen must pick an intent that resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivitySettings settings = Screens.tap(Screens.launch(), R.id.settings);

        // The market scheme has no handler here but http does, so rate falls back to the web store
        // page.
        assertEquals("http://play.google.com/store/apps/details?id=com.EvriVex.minecraft.DragonMaid", tap(settings, R.id.about_rate).getDataString());
        assertTrue(tap(settings, R.id.about_moreapps).getDataString().endsWith("developer?id=" + utils.AppConfig.developerId));
        assertEquals("com.google.android.gm", tap(settings, R.id.about_contact).getComponent().getPackageName());
    }

    @Test
    public void guideShowsItsTextAndReturnsHome() throws Exception {
        GuideActivity guide = Screens.tap(Screens.launch(), R.id.guide);
        ArrayList<View> shown = new ArrayList<>();
        // Collects views whose text contains the phrase, so exactly one view must show it.
        guide.getWindow().getDecorView().findViewsWithText(shown, "Tap Download", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        guide.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class, Screens.next(guide).getClass());
        guide.onBackPressed();
        assertEquals(HomeActivity.class, Screens.next(guide).getClass());
    }
}
