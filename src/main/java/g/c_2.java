package g;

import android.app.Activity;

/**
 * Base class of every screen; the screens use only android.app.Activity's members.
 */
public class c_2 extends Activity {
}
