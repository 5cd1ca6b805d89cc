package f0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Permission request; the answer comes back to the activity's onRequestPermissionsResult.
 */
public class a_2 {
    public static void l(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
