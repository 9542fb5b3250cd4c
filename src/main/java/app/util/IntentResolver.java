/*
 * Scans only the activities this app declares, so links can open nothing outside it; the first
 * declared activity whose simple name matches wins.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Turns an in-app link (AppConstants.BASE_URL + "/<Screen>?key=value...") into an Intent for the
 * app's activity whose simple class name equals the last path segment (case-insensitive). The query
 * parameters become string extras, except "checkLogin", which becomes a boolean extra. Returns null
 * when no declared activity matches.
 */
public final class IntentResolver {

    public static Intent resolve(Context context, String url) {
        Uri uri = Uri.parse(url);
        String screen = uri.getLastPathSegment();
        if (TextUtils.isEmpty(screen)) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo activity : info.activities) {
                // For a name without a dot lastIndexOf gives -1, so the whole name is compared;
                // "x.y.ChatActivity" is compared as "ChatActivity".
                String name = activity.name.substring(activity.name.lastIndexOf('.') + 1);
                if (name.equalsIgnoreCase(screen)) {
                    Intent intent = new Intent().setClassName(context, activity.name);
                    // Example: ".../chat?id=7&checkLogin=1" gives extra "id" = "7" as a String and
                    // "checkLogin" = true; checkLogin is false only for "false" or "0" (any case)
                    // or when absent, and a repeated key keeps its first value.
                    for (String key : uri.getQueryParameterNames()) {
                        if ("checkLogin".equals(key)) {
                            intent.putExtra(key, uri.getBooleanQueryParameter(key, false));
                        } else {
                            intent.putExtra(key, uri.getQueryParameter(key));
                        }
                    }
                    return intent;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
