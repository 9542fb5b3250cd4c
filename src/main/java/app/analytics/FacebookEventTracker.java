/*
 * Sends app events to Facebook through AppEventsLogger, making a new logger for each call. The
 * static helpers back AnalyticsManager's payment paths: PayPal, big-pay and all-pay events carry
 * currency, revenue and channel as Bundle strings, while Google Pay logs a typed purchase. The
 * instance methods serve the EventTracker fan-out using the Context given at construction.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import in.evvelio.videochat.model.LoginInfo;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import app.util.ChannelUtils;
import common.util.log.Logger;

public class FacebookEventTracker implements EventTracker {
    public Context mContext;

    public FacebookEventTracker(Context context) {
        this.mContext = context;
    }

    public static void logPaypalPaySuccess(Context context, String currency, String amount) {
        // If ChannelUtils.getChannel throws, the keys already put stay and the event is still
        // logged with a partial Bundle.
        Bundle p = new Bundle();
        try {
            p.putString("af_currency", currency);
            p.putString("af_revenue", amount);
            p.putString("media_source_key", ChannelUtils.getChannel(context));
        } catch (Throwable ignored) {
        }
        AppEventsLogger.newLogger(context).logEvent("evvelio_paypal_pay_success", p);
    }

    /**
     * Same Bundle layout as the PayPal event, with id as the currency code, logged under big_pay.
     */
    public static void logBigPay(Context context, boolean event, String id, String price) {
        Bundle p = new Bundle();
        try {
            p.putString("af_currency", id);
            p.putString("af_revenue", price);
            p.putString("media_source_key", ChannelUtils.getChannel(context));
        } catch (Throwable ignored) {
        }
        AppEventsLogger.newLogger(context).logEvent("big_pay", p);
    }

    public static void logGooglePay(Context mContext, String currency, String price) {
        // An empty price logs nothing.
        if (!TextUtils.isEmpty(price)) {
            try {
                AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                // A non-numeric price or an unknown ISO currency code throws and is only logged.
                BigDecimal purchaseAmount = BigDecimal.valueOf(Double.valueOf(price));
                Currency mCurrency = Currency.getInstance(currency);
                // Unlike the other payment helpers, this uses logPurchase with a typed amount and
                // Currency instead of a named custom event.
                logger.logPurchase(purchaseAmount, mCurrency);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Same Bundle layout as logBigPay, logged as all_pay.
     */
    public static void logAllPay(Context context, String id, String price) {
        Bundle p = new Bundle();
        try {
            p.putString("af_currency", id);
            p.putString("af_revenue", price);
            p.putString("media_source_key", ChannelUtils.getChannel(context));
        } catch (Throwable ignored) {
        }

        AppEventsLogger.newLogger(context).logEvent("all_pay", p);
    }

    public static void logLogin(LoginInfo info) {

    }

    @Override
    public void onEvent(String eventId) {
        // Logging failures are only printed, so a bad event name never reaches the caller.
        try {
            AppEventsLogger.newLogger(mContext).logEvent(eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEvent(String eId, Map<String, String> params) {
        // A null map logs nothing at all, while an empty one logs the event with an empty Bundle.
        if (params != null) {
            Bundle p = new Bundle();
            for (String key : params.keySet()) {
                p.putString(key, params.get(key));
            }
            AppEventsLogger.newLogger(mContext).logEvent(eId, p);
        }
    }
}
