/*
 * Reports app events and device and user attributes to Firebase Analytics. The constructor gets
 * the Firebase instance for the given context and sets user properties once, so later events carry
 * them: app version, locale, memory, a bucketed count of installed user apps, device model, the
 * stored media source and, when logged in, user id and gender. Instance events go through
 * trackEvent, which always adds the version code. The static log methods build their own purchase
 * bundles and fetch the Firebase instance from the passed context, so they need no tracker object.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.evvelio.videochat.core.App;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.user.UserManager;
import app.util.AppInfo;
import app.util.ChannelUtils;
import app.util.PreferenceUtils;

public class AnalyticsTracker implements EventTracker {
    /**
     * Public and assigned only in the constructor; trackEvent and onEvent depend on it being set.
     */
    public FirebaseAnalytics analytics;

    public AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        //init user properties
        analytics.setUserProperty("user_versionCode", AppInfo.mVersionCode + "");
        analytics.setUserProperty("user_versionName", AppInfo.mVersionName);
        analytics.setUserProperty("user_language", AppInfo.getLanguage());
        analytics.setUserProperty("user_country", AppInfo.getCountryCode());
        analytics.setUserProperty("user_merm", String.valueOf(getTotalMemoryMb()));
        // Buckets the app count by tens plus one, so the exact count is never reported: 0 to 9
        // user apps give 1, and 37 give 37 / 10 + 1 = 4.
        analytics.setUserProperty("user_countap", (countUserApps() / 10 + 1) + "");
        analytics.setUserProperty("user_model", Build.MODEL);
        // The stored source defaults to an empty string, so user_media is only set once a media
        // source has been saved.
        if (!TextUtils.isEmpty(getMediaSource())) {
            analytics.setUserProperty("user_media", getMediaSource());
        }

        // User id and gender, sent as text under user_type, are only set when a user is logged in
        // at the moment the tracker is built.
        if (UserManager.getManager().isLoggedIn()) {
            analytics.setUserId(UserManager.getManager().getUserId());
            analytics.setUserProperty("user_type", String.valueOf(UserManager.getManager().getGender()));
        }
    }

    public static void logPaypalPaySuccessEvent(Context context, boolean first, String currency, String price) {
        Bundle bundle = new Bundle();
        // Any failure while filling the bundle, such as from ChannelUtils.getChannel, is
        // swallowed. The event is still logged with whatever keys were put before the failure.
        try {
            bundle.putString("af_currency", currency);
            bundle.putString("af_revenue", price);
            bundle.putString("media_source_key", ChannelUtils.getChannel(context));

        } catch (Throwable t) {
        }
        FirebaseAnalytics.getInstance(context).logEvent("evvelio_paypal_pay_success", bundle);
    }

    public static void logPurchaseEvent(Context context, boolean first, String currency, String price) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("af_currency", currency);
            bundle.putString("af_revenue", price);
            bundle.putString("media_source_key", ChannelUtils.getChannel(context));

        } catch (Throwable t) {
        }
        // first selects the event name: true logs af_purchase and false logs app_purchase_again,
        // with the same bundle either way.
        String event = first ? "af_purchase" : "app_purchase_again";
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /**
     * Reads total memory from the first line of /proc/meminfo, a line like "MemTotal: 3891204 kB",
     * and takes the second whitespace-separated token as kilobytes. Dividing by 1024 twice gives
     * whole gibibytes, truncated: 3891204 becomes 3800 and then 3. Returns -1 when the file cannot
     * be opened or read.
     */
    public static long getTotalMemoryMb() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr);
            // first line of /proc/meminfo is MemTotal in kB
            String text = br.readLine();
            String[] array = text.split("\\s+");
            return Long.valueOf(array[1]) / 1024 / 1024;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    @Override
    public void onEvent(String event) {
        // Delegates with no parameters, so the event carries only the version code.
        trackEvent(event, null);
    }

    @Override
    public void trackEvent(String event, Map<String, String> param) {
        // versionCode is put first as an int. A param entry with the same key replaces it with a
        // string, because a Bundle keeps one value per key. Null or empty maps add nothing.
        Bundle bundle = new Bundle();
        bundle.putInt("versionCode", AppInfo.mVersionCode);
        if (param != null && !param.isEmpty()) {
            for (String key : param.keySet()) {
                bundle.putString(key, param.get(key));
            }
        }
        analytics.logEvent(event, bundle);
    }

    /**
     * Counts installed packages whose application flags lack FLAG_SYSTEM, so system apps are
     * excluded. It uses the application-wide context from App, not a passed one.
     */
    public static int countUserApps() {
        PackageManager pm = App.getInstance().getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        int userApps = 0;

        for (PackageInfo pack : packageInfos) {
            if ((pack.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps++;
            }
        }
        return userApps;
    }

    public final String getMediaSource() {
        return PreferenceUtils.getString("media_source_key", "");
    }

    /**
     * Logs all_pay with the same currency, revenue and channel bundle as the other purchase logs;
     * failures while filling the bundle are ignored.
     */
    public static void logAllPayEvent(Context context, boolean signUpUser, String currency, String price) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("af_currency", currency);
            bundle.putString("af_revenue", price);
            bundle.putString("media_source_key", ChannelUtils.getChannel(context));

        } catch (Throwable t) {
        }
        FirebaseAnalytics.getInstance(context).logEvent("all_pay", bundle);
    }

    /**
     * Same bundle as logAllPayEvent but under the event name big_pay; the caller decides which
     * payments go here.
     */
    public static void logBigPayEvent(Context context, boolean signUpUser, String currency, String price) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("af_currency", currency);
            bundle.putString("af_revenue", price);
            bundle.putString("media_source_key", ChannelUtils.getChannel(context));

        } catch (Throwable t) {
        }
        FirebaseAnalytics.getInstance(context).logEvent("big_pay", bundle);
    }
}
