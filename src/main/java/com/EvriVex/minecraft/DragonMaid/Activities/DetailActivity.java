/*
 * Shows one downloadable item using values from the launching Intent: a title, a file name, a
 * description, a preview count, a mode used to build asset image paths, and an asset path to copy.
 * onCreate reads the extras first, then fills the views, builds a preview pager that a Timer
 * advances by posting to the main thread, and shows the install button instead of the download
 * button when the output file already exists. Download copies the asset into a folder named after
 * the app under external storage; on API 23 and above this waits for storage permissions. Install
 * passes the copied file to a viewer through a FileProvider URI. Both back paths return to
 * ModsActivity.
 */
package com.EvriVex.minecraft.DragonMaid.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.EvriVex.minecraft.DragonMaid.R;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import adapters.PreviewPagerAdapter;
import utils.AdManager;
import utils.AppConfig;
import utils.BannerUtils;
import me.relex.circleindicator.CircleIndicator;

public class DetailActivity extends Activity {
    public TextView titleView, downloadNameView, descriptionView;
    public ViewPager pager;
    public CircleIndicator indicator;
    public LinearLayout downloadButton, installButton;
    public String downloadUrl, title, fileName, description, mode;
    public int previewCount;
    /**
     * Intent extra keys used by launchers such as FavouriteActivity; EXTRA_PREVIEW must hold a
     * String containing an integer, because readIntentExtras parses it with Integer.parseInt.
     */
    public static String EXTRA_MODE = "ExtraMODE";
    public static String EXTRA_TITLE = "ExtraTITLE";
    public static String EXTRA_DESCRIPTION = "ExtraDESCRIPTION";
    public static String EXTRA_PREVIEW = "ExtraPREVIEW";
    public static String EXTRA_FILE = "ExtraFILE";
    public static String EXTRA_DOWNLOAD = "ExtraDOWNLOAD";
    /**
     * Asset-relative preview paths, filled by loadPreviews and handed to the pager adapter.
     */
    public final List<String> imagePaths = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so slideRunnable posted here
     * runs where the ViewPager may be changed.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Holds the 2-second completion callback scheduled by copyAssetToStorage.
     */
    public final Handler delayHandler = new Handler();
    public final Timer slideTimer = new Timer();
    /**
     * Index of the next page to show; startSlideshow resets it to 0 when it reaches previewCount.
     */
    public int slideIndex = 0;
    public Runnable slideRunnable;
    /**
     * Milliseconds between slides; for example, slideIntervalSeconds of 3 gives 3000.
     */
    public final long slideInterval = AppConfig.slideIntervalSeconds * 1000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        setContentView(R.layout.activity_detail);

        AdManager.initAds(this);
        BannerUtils.loadBanner(this);
        BannerUtils.getBanner(this);

        // Must run before loadPreviews, populateViews and checkDownloaded, because all three read
        // the fields it sets.
        readIntentExtras();
        titleView = findViewById( R.id.title );
        downloadNameView = findViewById( R.id.download_name );
        descriptionView = findViewById( R.id.description );
        pager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        downloadButton = findViewById( R.id.download_button );
        installButton = findViewById(R.id.install_button);

        downloadButton.setOnClickListener(view -> {
            animatePress(downloadButton);
            AdManager.showAd(this);
            // Below API 23 there are no runtime permissions, so the copy starts at once. Otherwise
            // it starts only if both storage permissions are already granted; if not,
            // onRequestPermissionsResult starts it after the grant. The ad is shown on every press
            // either way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) startDownload();
            else if (checkStoragePermissions()) startDownload();
        });
        installButton.setOnClickListener(view -> {
            animatePress(installButton);
            installApk(fileName);
        });

        // Method reference to this class's onClick, which returns to ModsActivity.
        findViewById(R.id.back).setOnClickListener(this::onClick);

        loadPreviews();
        populateViews();
        checkDownloaded();
    }

    public final void readIntentExtras(){
        title = getIntent().getStringExtra(EXTRA_TITLE);
        fileName = getIntent().getStringExtra(EXTRA_FILE);
        description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        // A missing or non-numeric preview extra makes parseInt throw here, inside onCreate.
        previewCount = Integer.parseInt(getIntent().getStringExtra(EXTRA_PREVIEW));
        mode = getIntent().getStringExtra(EXTRA_MODE);
        downloadUrl = getIntent().getStringExtra(EXTRA_DOWNLOAD);
    }

    public final void loadPreviews(){
        // Any exception while building the pager is printed and swallowed, and the activity
        // carries on without previews.
        try
        {
            // Numbers run from 1 to previewCount inclusive. For example, mode "skins", a count of
            // 3 and an extension of ".png" give skins/1.png, skins/2.png and skins/3.png.
            for ( int i = 1; i < previewCount + 1; i++) imagePaths.add(mode + "/" + i + AppConfig.imageExtension);
            final PreviewPagerAdapter adapter = new PreviewPagerAdapter(getApplicationContext(), imagePaths);
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);
            startSlideshow(pager);
        }
        catch (Exception e){e.printStackTrace();}
    }

    public final void startSlideshow(ViewPager pager) {
        slideRunnable = () -> {
            // With previewCount 3, the pages shown are 0, 1, 2, then 0 again; the first tick shows
            // page 0.
            if (slideIndex == previewCount) slideIndex = 0;
            pager.setCurrentItem(slideIndex++, true);
        };

        // The Timer runs its task on its own background thread, so each tick only posts
        // slideRunnable to mainHandler. The first tick comes after 500 ms and the rest every
        // slideInterval, until onDestroy cancels the timer.
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() { mainHandler.post(slideRunnable); }
        }, 500, slideInterval);
    }

    public final void populateViews(){
        titleView.setText(title);
        downloadNameView.setText(fileName);
        descriptionView.setText(description);
    }

    public final void checkDownloaded(){
        // Uses the same path copyAssetToStorage writes to, so a file left by an earlier copy shows
        // the install button at once.
        final File file = new File(getFilePath(fileName));
        if (file.exists()){
            setViewVisible(installButton, true);
            setViewVisible(downloadButton, false);
        }
    }

    public final void setViewVisible(View view, boolean visible){
        if (visible) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    public final void animatePress(View view){
        view.setScaleX(0.95f);
        view.setScaleY(0.95f);
        // Restores full scale after 80 ms, giving a brief shrink on press.
        new Handler().postDelayed(() -> {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }, 80);
    }

    /**
     * Returns true only when both read and write are reported as PERMISSION_GRANTED. Otherwise it
     * passes the missing names with request code 0 to ActivityCompat.requestPermissions and returns
     * false.
     */
    public final boolean checkStoragePermissions(){
        final int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        final int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        final List<String> listPermissionsNeeded = new ArrayList<>();

        if (readPermission != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        if (writePermission != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        if (!listPermissionsNeeded.isEmpty()){
            // Uses request code 0; onRequestPermissionsResult starts the download only for that
            // code.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), 0);
            return false;
        }
        return true;
    }

    public final void startDownload(){
        // The toast is queued before the copy, which then runs synchronously on the calling
        // thread.
        showToast(getString(R.string.download_start));
        copyAssetToStorage(downloadUrl, fileName);
    }

    public final void installApk(String filename) {
        final File apkFile = new File(getFilePath(filename));
        final Intent install = new Intent(Intent.ACTION_VIEW);

        final PackageManager pm = this.getPackageManager();
        try {
            // Throws NameNotFoundException when AppConfig.installerPackage is not installed, which
            // shows install_error and starts nothing. The returned info is not used.
            pm.getPackageInfo(AppConfig.installerPackage, PackageManager.GET_ACTIVITIES);
            try {
                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException when the file is outside the provider's configured
                // paths; that case shows install_error1.
                final Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", apkFile);
                if (apkUri != null) {
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type comes from the content resolver for this URI; the read-grant
                    // flag lets the receiving app open it.
                    install.setDataAndType(apkUri, getContentResolver().getType(apkUri));
                    install.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                }
            }
            catch (IllegalArgumentException e) { showToast(getString(R.string.install_error1)); }
        }
        catch (PackageManager.NameNotFoundException e) { showToast(getString(R.string.install_error)); }
    }

    /**
     * filename is an asset path, taken from the download extra; outFileName is the name given to
     * the copy inside getDownloadDir.
     */
    public final void copyAssetToStorage(String filename, String outFileName) {
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try {
            AssetManager assetManager = getApplicationContext().getAssets();
            in = assetManager.open(filename);
            out = new FileOutputStream(getFilePath(outFileName));
            // Copies in 1024-byte chunks until read returns -1. copied is set only after the loop,
            // so any IOException leaves it false.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            copied = true;
        } catch(IOException e) { e.printStackTrace(); }

        finally {
            if (in != null){ try { in.close(); } catch (IOException e) { e.printStackTrace(); } }
            // The completion UI is scheduled only when the whole file was copied. It appears 2
            // seconds after close; a partly written file is deleted instead.
            if (out != null) {
                try {
                    out.close();
                    if (copied) delayHandler.postDelayed(() -> {
                        setViewVisible(installButton, true);
                        setViewVisible(downloadButton, false);
                        showToast(getString(R.string.download_complet));
                    } , 2000);
                    else new File(getFilePath(outFileName)).delete();
                }
                catch (IOException e) {e.printStackTrace(); }
            }
        }
    }

    public final String getFilePath(String fileName){
        return getDownloadDir() + "/" + fileName;
    }

    public final String getDownloadDir()
    {
        // Builds the external-storage root plus "/" + app_name + "/"; for example, an app_name of
        // "Maid" gives <root>/Maid/. mkdirs also creates any missing parent folders.
        String path = "/" + getString(R.string.app_name) + "/";
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        File folder = new File(path);
        if(!folder.exists())
        {
            folder.mkdirs();
        }
        // getAbsolutePath has no trailing slash, so getFilePath adds one before the file name.
        return folder.getAbsolutePath();
    }

    public final void showToast(String text){
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the arrays are empty when the request was cancelled
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Only code 0, from checkStoragePermissions, starts the copy, but the granted toast
            // shows for any request code.
            if (requestCode == 0) startDownload();
            showToast(getString(R.string.permission_granted));
        } else showToast(getString(R.string.permission_denied));
    }

    @Override
    public void onBackPressed() {
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        startActivity(new Intent(this, ModsActivity.class));
        finish();
        // Removes any slide post still waiting on mainHandler; the Timer itself keeps running
        // until onDestroy cancels it.
        try {mainHandler.removeCallbacks(slideRunnable);}
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Same navigation as onBackPressed, but pending slide posts are left for onDestroy's timer
     * cancel to end.
     */
    public final void onClick(View v){
        IronSource.destroyBanner(BannerUtils.getBanner(this));
        startActivity(new Intent(this, ModsActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with IronSource.onResume in onResume so the ad SDK follows this activity's
        // lifecycle.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer thread so ticks stop posting slideRunnable after the activity is
        // destroyed.
        slideTimer.cancel();
    }
}
