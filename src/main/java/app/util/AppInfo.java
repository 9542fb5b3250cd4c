/*
 * init() fills the static fields from PackageManager, display metrics and Settings.Secure. Until
 * then the fields keep their defaults of 0, "", 1f and "". The locale and layout queries read
 * fresh values on each call, so they follow configuration changes.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import in.evvelio.videochat.core.App;

/**
 * Facts about the installed app and the device, read once by init() at startup (App.init), plus
 * locale/layout queries made on demand.
 */
public final class AppInfo {

    public static int mVersionCode;
    public static String mVersionName = "";
    public static float density = 1f;
    /** The device id sent with payment verification (Settings.Secure.ANDROID_ID). */
    public static String serial = "";

    private AppInfo() {
    }

    public static void init() {
        Context context = App.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mVersionCode = info.versionCode;
            // Stored as "" rather than null so that callers can concatenate or compare without
            // checks.
            mVersionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the fields are reset to their defaults instead of failing
            // start-up.
            mVersionCode = 0;
            mVersionName = "";
        }
        // This is the density of the app's resources, which can differ from the
        // Resources.getSystem() value that DensityUtils uses.
        density = context.getResources().getDisplayMetrics().density;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, in which case serial falls back to "".
        serial = id == null ? "" : id;
    }

    /** Whether the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the app's resources are laid out right to left. */
    public static boolean isRtlLayout() {
        Context context = App.getInstance();
        if (context == null) {
            // Without an App instance, the locale decides the direction instead of the resource
            // configuration.
            return isRtl();
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNightMode() {
        Context context = App.getInstance();
        // Returns false when no App instance exists. Only the night bits of uiMode are compared.
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode() {
        // Can be empty when the default locale has no country.
        return Locale.getDefault().getCountry();
    }
}
