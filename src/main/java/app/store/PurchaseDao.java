/*
 * Stores purchase records in an ObjectBox box and looks them up by product id or purchase token.
 * savePurchase skips any record whose token is already stored, and removal by token deletes every
 * matching record.
 */
package app.store;

import in.evvelio.videochat.model.GPPurchase;
import in.evvelio.videochat.model.GPPurchase_;

import java.util.List;

import io.objectbox.Box;

public class PurchaseDao {
    /**
     * Resolved at construction, so creating a PurchaseDao before BoxStoreHolder.init throws.
     */
    public final Box<GPPurchase> box = BoxStoreHolder.getBox(GPPurchase.class);;

    public void delete(String productId) {

        // Only the first match is removed; other records with the same product id remain.
        GPPurchase gpPurchase = box.query()
                .equal(GPPurchase_.productId, productId)
                .build()
                .findFirst();
        if (gpPurchase != null) box.remove(gpPurchase);
    }

    public boolean hasPurchaseToken(String purchaseToken) {
        GPPurchase gpPurchase = box.query()
                .equal(GPPurchase_.purchaseToken, purchaseToken)
                .build()
                .findFirst();
        return gpPurchase != null;
    }

    public void removePurchase(GPPurchase gpPurchase) {

        if (gpPurchase != null) {
            // Deletes every stored record with the same token, not only the object passed in.
            box.query()
                    .equal(GPPurchase_.purchaseToken, gpPurchase.purchaseToken)
                    .build()
                    .remove();
        }

    }

    public void savePurchase(GPPurchase gpPurchase) {

        if (gpPurchase != null) {
            // A duplicate token is skipped, so the stored record is kept unchanged.
            if (!hasPurchaseToken(gpPurchase.purchaseToken)) {
                box.put(gpPurchase);
            }
        }
    }

    public List<GPPurchase> getAllPurchases() {
        // Unfiltered query that returns every stored purchase.
        return box.query().build().find();
    }

}
