/* Stand-in for Branch's BranchEvent (Branch is an analytics network service with no function
 * offline). It keeps what it is given; 㔚(context) (log the event) hands it to the stand-in Branch,
 * which records it and sends nothing. Setter names are kept as the app calls them: ጇ shipping,
 * 㳂 tax, ピ revenue, ḱ coupon, ࡃ currency / content item, ᆋ transaction id, ଳ search query,
 * 䋢 custom data property. */
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BranchEvent {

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

    public BranchEvent ጇ(double shipping) {
        this.shipping = shipping;
        return this;
    }

    public BranchEvent 㳂(double tax) {
        this.tax = tax;
        return this;
    }

    public BranchEvent ピ(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public BranchEvent ḱ(String coupon) {
        this.coupon = coupon;
        return this;
    }

    public BranchEvent ࡃ(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public BranchEvent ࡃ(BranchUniversalObject item) {
        contentItems.add(item);
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent ᆋ(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public BranchEvent ଳ(String searchQuery) {
        this.searchQuery = searchQuery;
        return this;
    }

    public BranchEvent 䋢(String name, String value) {
        customData.put(name, value);
        return this;
    }

    /** Logs the event. */
    public boolean 㔚(Context context) {
        Branch.getInstance(context).record(this);
        return true;
    }
}
