/*
 * Small Activity helpers that hide the soft keyboard and pin the screen to its present
 * orientation.
 */
package net.selnevel.gowrap.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DisplayUtils {

    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to close the keyboard against, so
        // nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Maps the display rotation plus the configuration orientation to a fixed ActivityInfo
     * constant; rotations 180 and 270 count as reversed. Example: landscape at 270 gives
     * REVERSE_LANDSCAPE, portrait at 0 gives PORTRAIT.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean reverse = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Requesting the exact current orientation stops sensor rotation until another orientation is
     * requested.
     */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(getScreenOrientation(activity));
    }

}
