/*
 * Reports events to Branch. Constructing an instance initializes the Branch SDK and, for a
 * logged-in user, sets the user id as the Branch identity; the instance methods then turn plain
 * events into SEARCH standard events. The four static payment helpers, called from
 * AnalyticsManager, each build the same PURCHASE event from the stored location and order id plus
 * the given currency code and price. They differ only in the description, and each reports any
 * failure to Crashlytics instead of throwing.
 */
package app.analytics;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.ProductCategory;

import java.util.Iterator;
import java.util.Map;

import app.user.UserManager;
import app.util.PreferenceUtils;

/**
 * Description: 事件统计
 */
public class BranchEventTracker implements EventTracker {
    public Context mContext;

    public BranchEventTracker(Context context) {
        this.mContext = context;
        // getAutoInstance must run first so the getInstance call below finds an initialized Branch
        // object.
        Branch.getAutoInstance(this.mContext);
        if (UserManager.getManager().isLoggedIn()) {
            Branch.getInstance(mContext).setIdentity(UserManager.getManager().getUserId());
        }
    }

    /**
     * Logs a PURCHASE described as big_pay; AnalyticsManager passes false for event, and id is
     * used as a currency code.
     */
    public static void logBigPay(Context context, boolean event, String id, String price) {
        try {
            // Without a stored location both coordinates default to "-1", so the metadata carries
            // -1.0, -1.0 rather than omitting them; a stored non-numeric string throws and ends in
            // the catch.
            String lat = PreferenceUtils.getString("latitude", "-1");
            String lng = PreferenceUtils.getString("longitude", "-1");
            // Without an ORDER_ID the transaction id falls back to the current time in
            // milliseconds, so separate calls get different ids.
            String orderId = PreferenceUtils.getString("ORDER_ID", null);

            BranchUniversalObject oneThing = new BranchUniversalObject();
            ContentMetadata metadata = new ContentMetadata();
            metadata.setLocation(Double.parseDouble(lat), Double.parseDouble(lng));
            // CurrencyType.valueOf needs id to match a constant name exactly, e.g. "USD"; any
            // other string throws. The price text is parsed, "9.99" giving 9.99, and is also
            // reused as the SKU.
            metadata.setPrice(Double.parseDouble(price), CurrencyType.valueOf(id))
                    .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                    .setProductCondition(ContentMetadata.CONDITION.EXCELLENT)
                    .setQuantity(1d)
                    .setSku(price)
                    .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT);
            oneThing.setContentMetadata(metadata);

            // Shipping and tax are fixed at zero and revenue is the whole price; the coupon is the
            // currency code joined to the price text, so "USD" and "9.99" give "USD9.99".
            BranchEvent e1 = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                    .setShipping(0d)
                    .setTax(0d)
                    .setRevenue(Double.parseDouble(price))
                    .setCoupon(id + price)
                    .setCurrency(CurrencyType.valueOf(id))
                    .addContentItems(oneThing)
                    .setRevenue(Double.parseDouble(price))
                    .setDescription("big_pay")
                    .setTransactionID(orderId == null ? System.currentTimeMillis() + "" : orderId);

            e1.logEvent(context);
        } catch (Throwable e) {
            // Any parse, currency or SDK failure is sent to Crashlytics and the event is dropped;
            // the caller never sees an exception.
            Crashlytics.logException(e);
        }
    }

    /**
     * Same PURCHASE event as logBigPay, described with the PayPal success name that
     * FacebookEventTracker also uses.
     */
    public static void logPaypalPaySuccess(Context context, boolean event, String id, String price) {
        try {
            String lat = PreferenceUtils.getString("latitude", "-1");
            String lng = PreferenceUtils.getString("longitude", "-1");
            String orderId = PreferenceUtils.getString("ORDER_ID", null);

            BranchUniversalObject oneThing = new BranchUniversalObject();
            ContentMetadata metadata = new ContentMetadata();
            metadata.setLocation(Double.parseDouble(lat), Double.parseDouble(lng));
            metadata.setPrice(Double.parseDouble(price), CurrencyType.valueOf(id))
                    .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                    .setProductCondition(ContentMetadata.CONDITION.EXCELLENT)
                    .setQuantity(1d)
                    .setSku(price)
                    .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT);
            oneThing.setContentMetadata(metadata);

            BranchEvent e1 = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                    .setShipping(0d)
                    .setTax(0d)
                    .setRevenue(Double.parseDouble(price))
                    .setCoupon(id + price)
                    .setCurrency(CurrencyType.valueOf(id))
                    .addContentItems(oneThing)
                    .setRevenue(Double.parseDouble(price))
                    .setDescription("evvelio_paypal_pay_success")
                    .setTransactionID(orderId == null ? System.currentTimeMillis() + "" : orderId);

            e1.logEvent(context);
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Same PURCHASE event as logBigPay, described as google_pay.
     */
    public static void logGooglePay(Context context, boolean event, String id, String price) {
        try {
            String lat = PreferenceUtils.getString("latitude", "-1");
            String lng = PreferenceUtils.getString("longitude", "-1");
            String orderId = PreferenceUtils.getString("ORDER_ID", null);

            BranchUniversalObject oneThing = new BranchUniversalObject();
            ContentMetadata metadata = new ContentMetadata();
            metadata.setLocation(Double.parseDouble(lat), Double.parseDouble(lng));
            metadata.setPrice(Double.parseDouble(price), CurrencyType.valueOf(id))
                    .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                    .setProductCondition(ContentMetadata.CONDITION.EXCELLENT)
                    .setQuantity(1d)
                    .setSku(price)
                    .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT);
            oneThing.setContentMetadata(metadata);

            BranchEvent e1 = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                    .setShipping(0d)
                    .setTax(0d)
                    .setRevenue(Double.parseDouble(price))
                    .setCoupon(id + price)
                    .setCurrency(CurrencyType.valueOf(id))
                    .addContentItems(oneThing)
                    .setRevenue(Double.parseDouble(price))
                    .setDescription("google_pay")
                    .setTransactionID(orderId == null ? System.currentTimeMillis() + "" : orderId);

            e1.logEvent(context);
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Same PURCHASE event, described as all_pay; AnalyticsManager calls it for each PayPal and
     * Google Pay payment before the provider-specific one.
     */
    public static void logAllPay(Context context, boolean event, String id, String price) {
        try {
            String lat = PreferenceUtils.getString("latitude", "-1");
            String lng = PreferenceUtils.getString("longitude", "-1");
            String orderId = PreferenceUtils.getString("ORDER_ID", null);

            BranchUniversalObject oneThing = new BranchUniversalObject();
            ContentMetadata metadata = new ContentMetadata();
            metadata.setLocation(Double.parseDouble(lat), Double.parseDouble(lng));
            metadata.setPrice(Double.parseDouble(price), CurrencyType.valueOf(id))
                    .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                    .setProductCondition(ContentMetadata.CONDITION.EXCELLENT)
                    .setQuantity(1d)
                    .setSku(price)
                    .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT);
            oneThing.setContentMetadata(metadata);

            BranchEvent e1 = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                    .setShipping(0d)
                    .setTax(0d)
                    .setRevenue(Double.parseDouble(price))
                    .setCoupon(id + price)
                    .setCurrency(CurrencyType.valueOf(id))
                    .addContentItems(oneThing)
                    .setRevenue(Double.parseDouble(price))
                    .setDescription("all_pay")
                    .setTransactionID(orderId == null ? System.currentTimeMillis() + "" : orderId);

            e1.logEvent(context);
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onEvent(String eId) {
        // A bare event id becomes a SEARCH event with the id as both description and search query,
        // logged through the constructor's Context.
        BranchEvent e1 = new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH)
                .setDescription(eId)
                .setSearchQuery(eId);
        e1.logEvent(mContext);
    }

    @Override
    public void trackEvent(String eId, Map<String, String> params) {
        // Unlike onEvent, no description is set and each map entry becomes a custom data property.
        // params must not be null, since keySet is called on it; AnalyticsManager only passes
        // non-empty maps.
        BranchEvent e1 = new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH).setSearchQuery(eId);
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            e1.addCustomDataProperty(key, params.get(key));
        }
        e1.logEvent(mContext);
    }
}
