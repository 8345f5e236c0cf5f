/*
 * Two static helpers over a Context: one reads the app's own version name from the package
 * manager, the other hands a URL to whichever activity handles a view intent.
 */
package com.elvitro.earthquake.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class SystemCallUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns an empty string to the caller instead of throwing.
            return "";
        }
    }

    /**
     * Opens the url in the system browser.
     */
    public static void jumpUriToBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
