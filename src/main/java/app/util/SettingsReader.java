/*
 * Wraps two package and intent chores: reading manifest meta-data as text, and opening store pages
 * through ACTION_VIEW with a web fallback. openStorePage and openAppStorePage only forward to
 * openAppStore.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Reads the app's manifest meta-data and opens Google Play pages.
 */
public class SettingsReader {

    /** Manifest meta-data value of key (e.g. "CHANNEL"), or null. */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Meta-data values can be numbers or booleans, so toString is used, e.g. an integer 5
            // comes back as "5"; a missing key or no meta-data gives null.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the Play Store page of packageName, or the web page when no store app is there. */
    public static void openAppStore(Context context, String packageName) {
        try {
            start(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles market: links; if nothing handles the https link either,
            // that ActivityNotFoundException reaches the caller.
            start(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openStorePage(Context context, String packageName) {
        openAppStore(context, packageName);
    }

    public static void openAppStorePage(Context context, String packageName) {
        openAppStore(context, packageName);
    }

    public static void start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK, else startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
