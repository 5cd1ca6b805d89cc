package g0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
