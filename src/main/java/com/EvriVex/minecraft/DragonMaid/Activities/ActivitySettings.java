package com.EvriVex.minecraft.DragonMaid.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvriVex.minecraft.DragonMaid.R;
import com.ironsource.mediationsdk.IronSource;

import java.util.List;

import utils.AppConfig;
import utils.BannerUtils;

/**
 * The Settings activity.
 *
 * Provides several functions to show the information about the developer
 * and the application, do feedback via Email, rate in Google Play Store,
 * share the application, etc.
 */

public class ActivitySettings extends Activity implements View.OnClickListener {
    public TextView appNameView, versionView;
    public ImageView backButton;
    public LinearLayout rateButton, shareButton, contactButton, privacyButton, moreAppsButton;


    /**
     * Every view is looked up before any listener is set; the fields' types assume activity_settings
     * holds a TextView, LinearLayout or ImageView under each id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_settings );

        //registering layout components
        appNameView = findViewById( R.id.app_name );
        versionView = findViewById( R.id.version_name );
        appNameView.setText( getResources().getString( R.string.app_name ) );
        // The version label is a fixed text, not read from the installed package, so it changes
        // only when this line is edited.
        versionView.setText( "Version : 1.1" );
        rateButton = findViewById(R.id.about_rate);
        shareButton = findViewById(R.id.about_share);
        moreAppsButton = findViewById(R.id.about_moreapps);
        contactButton = findViewById(R.id.about_contact);
        privacyButton = findViewById(R.id.about_privacy);
        backButton = findViewById( R.id.back );

        //setting onClickListeners on the interaction components
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        backButton.setOnClickListener( this );
    }

    /**
     * Send feedback.
     *
     * Create an Intent to help the user send the feedback message
     * to the developer's Email address, preferring the Gmail client
     * if it is installed.
     */

    public final void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        //define the components of the Email message
        String aEmailList[] = {AppConfig.contactEmail};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Improvement");

        //attach with the defined message components
        emailIntent.setType("text/plain");

        // best stays null when no Gmail-like client matches; the intent then stays implicit and
        // the system picks the handler.
        ResolveInfo best = null;
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);

        //find the Gmail client if it exists
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
        if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        //start the Email client; ignore the failure if no Email client is available
        try { startActivity(emailIntent); }
        catch (ActivityNotFoundException e) { }
    }

    /**
     * Developer Google Play page.
     *
     * Opens the developer's page in Google Play Store.
     *
     */

    public final void openDeveloperPage(){
        String url = "https://play.google.com/store/apps/developer?id=" + AppConfig.developerId;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        //try to open in any available client else show warning message
        if (isIntentResolvable(intent)) startActivity(intent);
        else Toast.makeText(getApplicationContext(), AppConfig.noBrowserMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Privacy policy web page.
     *
     * Opens the developer's privacy policy page in any available
     * web client on device.
     *
     */

    public final void openPrivacyPolicy(){
        Intent intent = new Intent( Intent.ACTION_VIEW );
        try
        {
            intent.setData( Uri.parse( AppConfig.privacyPolicyUrl ) );
            startActivity( intent );
        }

        //ignore the failure if no web client is available
        catch ( Exception  e ) {  }
    }

    /**
     * Rate app in Google Play Store.
     *
     * Opens the application page in the Google Play Store.
     */

    public final void rateApp(){
        Uri uri;
        try
        {
            // The market scheme is handled by the Play Store app; when nothing handles it,
            // ActivityNotFoundException sends control to the web address below.
            uri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        //try opening using web client if Google Play App does not exist
        catch (ActivityNotFoundException anfe)
        {
            //start the web page request through any proper available web client
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Open share dialogue.
     *
     * Opens a intent inquiry for sharing the application, so that
     * the user may select any proper client to send the subject
     * and a short message.
     */

    public final void shareApp(){
        try
        {
            //make sharing intent and set access to text
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));

            String shareMessage = "Share Application";

            //attach the message and open the chooser
            sharingIntent.putExtra( android.content.Intent.EXTRA_TEXT, shareMessage );
            // createChooser shows the picker every time, titled "choose one", instead of reusing a
            // remembered default app.
            startActivity( Intent.createChooser( sharingIntent, "choose one" ) );
        }

        //ignore possible exceptions
        catch ( Exception e ) {  }
    }

    /**
     * Check if any proper client supports the calling intent.
     *
     * Method to check if an intent is resolvable to a valid client. The
     * Method returns 'true' if a valid client exists; 'false' otherwise.
     *
     */

    public boolean isIntentResolvable(Intent intent){
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can launch, so 'true' means the intent has a target.
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Clicks dispatcher.
     *
     * Method to dispatch clicks on interaction components upon their unical
     * view ID, so that, proper intent is fired.
     * @param view the clicked view
     */

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId())
        {
            case R.id.about_rate: rateApp(); break;
            case R.id.about_share: shareApp(); break;
            case R.id.about_moreapps: openDeveloperPage(); break;
            case R.id.about_contact: sendFeedbackEmail(); break;
            case R.id.about_privacy: openPrivacyPolicy(); break;
            // Same steps as onBackPressed: destroy the banner, start HomeActivity, then finish so
            // this screen is not left on the stack.
            case R.id.back:
                IronSource.destroyBanner(BannerUtils.getBanner(this));
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }

    /**
     * super is not called, so the system's default back step is replaced by an explicit start of
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
