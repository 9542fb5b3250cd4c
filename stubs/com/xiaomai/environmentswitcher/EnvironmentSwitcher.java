/* Stand-in for EnvironmentSwitcher's generated EnvironmentSwitcher class (the library is not
 * served, and the real class is generated from the app's configuration). The "app" module has two
 * environments, each the id (as text) of the string resource holding the API base URL: release =
 * R.string.host_release, debug = R.string.host_debug; both point at this machine. As with the
 * library, a release build (isDebug false) always gets the release environment; a debug build
 * gets the one last chosen with setAppEnvironment (kept in SharedPreferences), release by
 * default. */
package com.xiaomai.environmentswitcher;

import android.content.Context;

import in.evvelio.videochat.R;

public final class EnvironmentSwitcher {

    private static final String PREFS = "com.xiaomai.environmentswitcher";
    private static final String KEY_APP = "app";

    public static final String APP_RELEASE = String.valueOf(R.string.host_release);
    public static final String APP_DEBUG = String.valueOf(R.string.host_debug);

    private EnvironmentSwitcher() {
    }

    public static String getAppEnvironment(Context context, boolean isDebug) {
        if (!isDebug) {
            return APP_RELEASE;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_APP, APP_RELEASE);
    }

    public static void setAppEnvironment(Context context, String environment) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_APP, environment).apply();
    }
}
