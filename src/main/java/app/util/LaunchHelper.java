/*
 * Keeps the device locale in a static field and rewrites a context's resource configuration to the
 * chosen language. configure must first run with true, or while locale is still null, so that the
 * country and variant reused later are the device's; setup is the same call.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app language the user chose (pref "setting_language_code", or Arabic when "is_ar"
 * is set) to a context's resources, keeping the device locale's country and variant.
 */
public class LaunchHelper {

    /** Device locale, captured before the app language is first applied. */
    public static Locale locale;

    public static Locale getLocale() {
        // Falls back to the current default locale before configure has run.
        return locale != null ? locale : Locale.getDefault();
    }

    public static void setup(boolean captureDeviceLocale, Context context) {
        configure(captureDeviceLocale, context);
    }

    /**
     * @param captureDeviceLocale true at app start, to remember the device locale first; false
     *                            to re-apply the language (e.g. after a WebView reset it)
     */
    public static void configure(boolean captureDeviceLocale, Context context) {
        if (captureDeviceLocale || locale == null) {
            locale = Locale.getDefault();
        }
        // is_ar wins over setting_language_code, e.g. is_ar true with code "fr" still gives
        // Arabic.
        String language = PreferenceUtils.getBoolean(context, "is_ar", false)
                ? "ar" : PreferenceUtils.getString(context, "setting_language_code", null);
        // No choice yet: the device language stays.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Example: a device locale of en_IN with code "hi" gives hi_IN.
        configuration.setLocale(new Locale(language, getLocale().getCountry(), getLocale().getVariant()));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
