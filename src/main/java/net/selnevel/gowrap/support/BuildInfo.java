/*
 * Shows a one-button dialog with the package name, its version name, the configured app id and the
 * current guid, for diagnostics.
 */
package net.selnevel.gowrap.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import net.selnevel.gowrap.GoWrapImpl;
import net.selnevel.gowrap.integrations.core.CoreSupport;

public class BuildInfo {

    public static void showBuildInfoDialog(Context context) {
        // Stays null, and shows as the text null, when the package lookup fails; a null guid or
        // app id prints the same way.
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("goWrap", "Exception", e);
        }
        new AlertDialog.Builder(context)
                .setTitle("Build info")
                .setMessage("Package: " + context.getPackageName() + "\nVersion: " + version
                        + "\nApp id: " + CoreSupport.INSTANCE.getAppId() + "\nGuid: " + GoWrapImpl.INSTANCE.getGuid())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

}
