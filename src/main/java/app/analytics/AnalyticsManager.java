/*
 * Fans analytics out to several backends along two paths. The static payment methods call the
 * AnalyticsTracker, FacebookEventTracker and BranchEventTracker helpers directly, and logAllPay
 * also fires a big-pay event when the stored pay_gold value exceeds 5000. The instance path sends
 * named events to the EventTrackers registered on the singleton, so addTracker must run before
 * onEvent, logFormattedEvent or trackEvent can reach anything.
 */
package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.util.PreferenceUtils;

public class AnalyticsManager {

    public static AnalyticsManager instance;
    /**
     * Registered backends, at most one per concrete class; every instance event goes to each of
     * them in insertion order.
     */
    public ArrayList<EventTracker> trackers = new ArrayList<>();

    /**
     * The null check is repeated inside the lock so two threads that both pass the first check
     * still create only one instance.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    public static void logPaypalPaySuccess(Context context, boolean event, String currency, String amount) {
        // Each payment logs one all_pay event and then its own provider event.
        AnalyticsManager.logAllPay(context, event, currency, amount);
        AnalyticsTracker.logPaypalPaySuccessEvent(context, event, currency, amount);
        FacebookEventTracker.logPaypalPaySuccess(context, currency, amount);
        BranchEventTracker.logPaypalPaySuccess(context, event, currency, amount);
    }

    public static void logGooglePay(Context context, boolean event, String id, String price) {
        logAllPay(context, event, id, price);
        FacebookEventTracker.logGooglePay(context, id, price);
        AnalyticsTracker.logPurchaseEvent(context, event, id, price);
        BranchEventTracker.logGooglePay(context, event, id, price);
    }

    public static void logAllPay(Context context, boolean event, String id, String price) {
        AnalyticsTracker.logAllPayEvent(context, event, id, price);
        FacebookEventTracker.logAllPay(context, id, price);
        BranchEventTracker.logAllPay(context, event, id, price);

        // pay_gold comes from preferences, not from this payment's price: with 6000 stored, every
        // payment also logs big_pay, and with exactly 5000 none does, since the test is strictly
        // greater.
        int gold = PreferenceUtils.getInt("pay_gold", 0);
        if (gold > 5000) {
            logBigPay(context, id, price);
        }
    }

    public static void logBigPay(Context context, String id, String price) {
        AnalyticsTracker.logBigPayEvent(context, false, id, price);
        FacebookEventTracker.logBigPay(context, false, id, price);
        BranchEventTracker.logBigPay(context, false, id, price);
    }

    public void onEvent(String eId) {
        Map<String, String> eventMap = new HashMap<>();
        trackEvent(eId, eventMap);
    }

    public void addTracker(EventTracker eventTracker) {
        if (eventTracker != null) {
            Iterator<EventTracker> it = trackers.iterator();
            while (it.hasNext()) {
                EventTracker next = it.next();
                // Duplicates are matched by class name, not identity, so a second tracker of the
                // same class is ignored even if it was built with another Context.
                if (next.getClass().getCanonicalName().equals(eventTracker.getClass().getCanonicalName())) {
                    return;
                }
            }
            trackers.add(eventTracker);
        }
    }

    public void logFormattedEvent(String template, Object... eventName) {
        // Locale.ENGLISH keeps digits ASCII on any device; template "level_%d" with 3 sends
        // "level_3" with no parameters.
        onEvent(String.format(Locale.ENGLISH, template, eventName));
    }

    public void trackEvent(String eId, Map<String, String> eMap) {
        Iterator<EventTracker> iterator = trackers.iterator();
        while (iterator.hasNext()) {
            EventTracker eventTracker = iterator.next();
            // Null and empty maps both fall back to onEvent, so from here trackers only receive
            // non-empty maps through trackEvent.
            if (eMap == null || eMap.isEmpty()) {
                eventTracker.onEvent(eId);
            } else {
                eventTracker.trackEvent(eId, eMap);
            }
        }
    }
}
