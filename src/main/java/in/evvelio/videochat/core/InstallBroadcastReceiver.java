/*
 * Handles install-referrer broadcasts. The raw referrer is stored DES-encrypted under "referrer",
 * the key App.getReferrer checks before its own lookup. The referrer is parsed as "key=value"
 * pairs joined by "&", some keys are renamed, defaults are added, and four attribution values are
 * saved to preferences. The same broadcast is then handed to the app's other receivers registered
 * for the INSTALL_REFERRER action.
 */
package in.evvelio.videochat.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.stringcare.library.SC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.DesUtil;
import app.util.PreferenceUtils;

import in.evvelio.videochat.R;

public class InstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleReferrerIntent(context, intent);
        notifyInstallReceivers(context, intent);
    }

    public void handleReferrerIntent(Context context, Intent intent) {
        // Intents with a shouldMonitor extra, or without a referrer extra, are ignored.
        if (intent.getStringExtra("shouldMonitor") == null) {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                intent.getStringExtra("TestIntegrationMode");
                saveReferrerParams(context, referrer);
            }
        }
    }

    /**
     * Example: "pid=fb&c=summer&af_prt=ag" gives media_source=fb, campaign=summer and agency=ag,
     * plus install_time and af_status "Non-organic". Because af_prt is present, media_source is
     * then removed, so only campaign_key and af_status_key are saved.
     */
    public final Map<String, String> saveReferrerParams(Context context, String referrer) {
        Map<String, String> referrerMap = new LinkedHashMap<>();
        // The raw string is stored before parsing, encrypted with the same um6 key App uses for
        // MMKV.
        PreferenceUtils.saveString(context, "referrer", DesUtil.encryptToBase64(referrer, SC.ⲱ(R.string.um6)));
        final String mediaSourceKey = "media_source";
        final String utmSourceKey = "utm_source";
        final String campaignKey = "campaign";
        final String afStatusKey = "af_status";
        final String agencyKey = "agency";

        String[] referrerParamArray = referrer.split("&");
        boolean isAgency = false;
        for (String referrerParam : referrerParamArray) {
            String referrerKey1;
            int index = referrerParam.indexOf("=");
            if (index > 0) {
                referrerKey1 = referrerParam.substring(0, index);
            } else {
                referrerKey1 = referrerParam;
            }

            // The check uses the raw key, so a repeated "pid" is renamed again and its later value
            // overwrites the earlier one. The "" put here is always replaced a few lines below.
            if (!referrerMap.containsKey(referrerKey1)) {
                switch (referrerKey1) {
                    case "pid":
                        referrerKey1 = mediaSourceKey;
                        break;
                    case "c":
                        referrerKey1 = campaignKey;
                        break;
                    case "af_prt":
                        isAgency = true;
                        referrerKey1 = agencyKey;
                        break;
                }
                referrerMap.put(referrerKey1, "");
            }

            String referrerValue;
            // A pair with no "=", a leading "=", or nothing after "=" gets a null value; "foo="
            // maps foo to null.
            if (index > 0 && referrerParam.length() > index + 1) {
                referrerValue = referrerParam.substring(index + 1);
            } else {
                referrerValue = null;
            }
            referrerMap.put(referrerKey1, referrerValue);

        }

        try {
            // install_time is only filled when the referrer did not carry one; any failure reading
            // the package info leaves it out.
            if (!referrerMap.containsKey("install_time")) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                long installTime = packageInfo.firstInstallTime;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                String timeString = simpleDateFormat.format(new Date(installTime));
                referrerMap.put("install_time", timeString);
            }
        } catch (Exception ex) {

        }

        if (!referrerMap.containsKey(afStatusKey)) {
            referrerMap.put(afStatusKey, "Non-organic");
        }

        if (isAgency) {
            referrerMap.remove(mediaSourceKey);
        }

        // Only these four keys are written; a key absent from the map leaves its earlier saved
        // value untouched, and a present key with a null value is saved as null.
        for (String key : referrerMap.keySet()) {
            if (mediaSourceKey.equals(key)) {
                PreferenceUtils.saveString(context, "media_source_key", referrerMap.get(key));
            } else if (utmSourceKey.equals(key)) {
                PreferenceUtils.saveString(context, "utm_source_key", referrerMap.get(key));
            } else if (afStatusKey.equals(key)) {
                PreferenceUtils.saveString(context, "af_status_key", referrerMap.get(key));
            } else if (campaignKey.equals(key)) {
                PreferenceUtils.saveString(context, "campaign_key", referrerMap.get(key));
            }
        }
        return referrerMap;
    }

    // Passes the referrer broadcast on to this app's other INSTALL_REFERRER receivers
    public final void notifyInstallReceivers(Context context, Intent intent) {
        // Only receivers in this app's own package get the intent, and only when it carries the
        // INSTALL_REFERRER action. This class is skipped so it does not call itself. Each receiver
        // is created through its no-argument constructor and called directly, and any failure is
        // swallowed so the remaining receivers still run.
        Intent installIntent = new Intent("com.android.vending.INSTALL_REFERRER");
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(installIntent, 0);
        String installAction = intent.getAction();
        for (ResolveInfo resolveInfo : receivers) {
            if (resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                if ("com.android.vending.INSTALL_REFERRER".equals(installAction)) {
                    if (!InstallBroadcastReceiver.class.getName().equals(resolveInfo.activityInfo.name)) {
                        try {
                            BroadcastReceiver broadcastReceiver = (BroadcastReceiver) Class.forName(resolveInfo.activityInfo.name).newInstance();
                            broadcastReceiver.onReceive(context, intent);
                        } catch (Throwable ex) {
                        }
                    }
                }
            }
        }
    }
}
