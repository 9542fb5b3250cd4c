/* Stand-in for the app's customized anjlab in-app billing fork (com.anjlab.android.iab.v3; the API
 * used matches no published version, and Play billing is a network service with no function
 * offline). It answers unpaid: nothing is owned and no purchase completes, except one a test sets
 * up itself with setTestPurchase (and prices with setTestProductDetail). Billing counts as
 * available only when the device has the Play billing service (isIabServiceAvailable).
 * Member names are kept as the app calls them:
 *   ࡃ(activity, productId, payload) purchase       ᆥ(productId) is purchased
 *   㫆(productId) consume                          㨓(productId) product details
 *   ᘣ(productIds, type) load product details       ௹() load owned purchases
 *   㚗() one-time purchases supported               㜈() refresh (on resume)
 * Handler (IBillingHandler): ڃ() initialized, ᘣ(PurchaseData) purchased, ᘣ(BillingResponse)
 * error, ࡃ(PurchaseData) consumed, ࡃ(List) owned products, ቁ(List) product details.
 * Callbacks run on the main thread. */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import lib.billing.client.model.BillingResponse;
import lib.billing.client.model.PurchaseData;
import lib.billing.google.model.ProductDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers billing calls from static maps that tests fill and posts every handler callback to the
 * main looper; the owned set and test entries are static, so all instances share them and they
 * outlive release(), which only clears the initialized flag.
 */
public class BillingProcessor {

    public interface IBillingHandler {
        void ڃ();

        void ᘣ(PurchaseData purchaseData);

        void ᘣ(BillingResponse billingResponse);

        void ࡃ(PurchaseData purchaseData);

        void ࡃ(List<String> ownedProductIds);

        void ቁ(List<ProductDetail> productDetails);
    }

    private static final String BILLING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";

    /** Set up by tests only: the purchase the store completes for a product, and store prices. */
    private static final Map<String, String> testPurchases = new HashMap<>();
    private static final Map<String, ProductDetail> testProductDetails = new HashMap<>();
    /** Products owned (bought and not yet consumed), with their purchase JSON. */
    private static final Map<String, String> owned = new HashMap<>();

    private final Context context;
    private final String licenseKey;
    private final IBillingHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    /** A test's own purchase: the next purchase of productId completes with this JSON. */
    public static synchronized void setTestPurchase(String productId, String purchaseJson) {
        testPurchases.put(productId, purchaseJson);
    }

    /** A test's own store price for a product. */
    public static synchronized void setTestProductDetail(ProductDetail detail) {
        testProductDetails.put(detail.getProductId(), detail);
    }

    /** Whether the device has the Play billing service. */
    public static boolean isIabServiceAvailable(Context context) {
        Intent intent = new Intent(BILLING_ACTION).setPackage(VENDING_PACKAGE);
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    public void initialize() {
        if (isIabServiceAvailable(context)) {
            initialized = true;
            main.post(handler::ڃ);
        } else {
            error(BillingResponse.BILLING_UNAVAILABLE, "Billing service unavailable on device");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
    }

    public boolean 㚗() {
        return initialized;
    }

    public void 㜈() {
    }

    public void ௹() {
        if (!initialized) {
            return;
        }
        final List<String> ids;
        synchronized (BillingProcessor.class) {
            ids = new ArrayList<>(owned.keySet());
        }
        main.post(() -> handler.ࡃ(ids));
    }

    public boolean ᆥ(String productId) {
        synchronized (BillingProcessor.class) {
            return initialized && owned.containsKey(productId);
        }
    }

    /**
     * The activity and developer payload are ignored and no store screen opens; a purchase
     * completes only from a setTestPurchase entry, which is used up once; an owned product gives
     * ITEM_ALREADY_OWNED and anything else USER_CANCELED.
     */
    public boolean ࡃ(Activity activity, String productId, String developerPayload) {
        if (!initialized) {
            error(BillingResponse.BILLING_UNAVAILABLE, "Billing service unavailable on device");
            return false;
        }
        final String json;
        synchronized (BillingProcessor.class) {
            if (owned.containsKey(productId)) {
                json = null;
            } else {
                json = testPurchases.remove(productId);
                if (json != null) {
                    owned.put(productId, json);
                }
            }
        }
        if (json == null) {
            if (ᆥ(productId)) {
                error(BillingResponse.ITEM_ALREADY_OWNED, "Item already owned");
            } else {
                error(BillingResponse.USER_CANCELED, "Purchase not paid");
            }
            return false;
        }
        final PurchaseData data = new PurchaseData(productId, json);
        main.post(() -> handler.ᘣ(data));
        return true;
    }

    public boolean 㫆(String productId) {
        final String json;
        synchronized (BillingProcessor.class) {
            json = initialized ? owned.remove(productId) : null;
        }
        if (json == null) {
            return false;
        }
        final PurchaseData data = new PurchaseData(productId, json);
        main.post(() -> handler.ࡃ(data));
        return true;
    }

    public ProductDetail 㨓(String productId) {
        synchronized (BillingProcessor.class) {
            return testProductDetails.get(productId);
        }
    }

    public void ᘣ(List<String> productIds, String purchaseType) {
        if (!initialized) {
            return;
        }
        final List<ProductDetail> details = new ArrayList<>();
        synchronized (BillingProcessor.class) {
            // Duplicate ids are looked up once in their first order, and ids with no test detail
            // are left out, so a list with none found posts an empty list rather than an error.
            Set<String> ids = new LinkedHashSet<>(productIds);
            for (String id : ids) {
                ProductDetail d = testProductDetails.get(id);
                if (d != null) {
                    details.add(d);
                }
            }
        }
        main.post(() -> handler.ቁ(details));
    }

    private void error(int code, String message) {
        final BillingResponse response = new BillingResponse(code, message);
        main.post(() -> handler.ᘣ(response));
    }
}
