/* Stand-in for Branch's BranchEvent (Branch is an analytics network service with no function
 * offline). It keeps what it is given; logEvent hands it to the stand-in Branch, which records it
 * and sends nothing. */
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BranchEvent {

    /**
     * Fields are public in this stub, so a test can read back what the app set; the real
     * BranchEvent keeps these values private.
     */
    public final String eventName;
    public Double shipping;
    public Double tax;
    public Double revenue;
    public String coupon;
    public CurrencyType currency;
    public String description;
    public String transactionID;
    public String searchQuery;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public final Map<String, String> customData = new LinkedHashMap<>();

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.eventName = event.name();
    }

    public BranchEvent setShipping(double shipping) {
        this.shipping = shipping;
        return this;
    }

    public BranchEvent setTax(double tax) {
        this.tax = tax;
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public BranchEvent setCoupon(String coupon) {
        this.coupon = coupon;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public BranchEvent addContentItems(BranchUniversalObject item) {
        contentItems.add(item);
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent setTransactionID(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public BranchEvent setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        return this;
    }

    public BranchEvent addCustomDataProperty(String name, String value) {
        customData.put(name, value);
        return this;
    }

    /** Logs the event. */
    public boolean logEvent(Context context) {
        Branch.getInstance(context).record(this);
        return true;
    }
}
