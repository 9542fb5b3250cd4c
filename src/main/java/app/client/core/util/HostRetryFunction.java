/*
 * Picks the package of a browser to open a web page in as a custom tab. It queries the
 * PackageManager with a plain http VIEW intent, first for the default handler and then for the
 * list of all handlers. Each handler is tested for a custom tabs service before the fallbacks
 * apply.
 */
package app.client.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds the browser that the recharge screens open their PayPal and Paytm pages in (as a custom
 * tab).
 */
public class HostRetryFunction {

    /**
     * The default browser when it supports custom tabs, else the first browser that does, else
     * the default browser; null when no app handles http links.
     */
    public static String getBrowserPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any http address serves; the intent is only used to find apps that handle web links.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo def = pm.resolveActivity(view, 0);
        String defPackage = def != null && def.activityInfo != null ? def.activityInfo.packageName : null;
        List<ResolveInfo> browsers = pm.queryIntentActivities(view, 0);
        String first = null;
        for (ResolveInfo info : browsers) {
            Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
            service.setPackage(info.activityInfo.packageName);
            // A browser supports custom tabs when it exposes a service for this action.
            if (pm.resolveService(service, 0) != null) {
                // Returns at once when the default handler qualifies, so the list order only
                // decides the fallback.
                if (info.activityInfo.packageName.equals(defPackage)) {
                    return defPackage;
                }
                if (first == null) {
                    first = info.activityInfo.packageName;
                }
            }
        }
        if (first != null) {
            return first;
        }
        // "android" is the chooser, not a browser.
        return defPackage == null || "android".equals(defPackage) ? null : defPackage;
    }
}
