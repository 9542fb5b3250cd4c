package in.evvelio.videochat.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * An ObjectBox entity. If the fields change, the generated GPPurchase_ and GPPurchaseCursor
 * classes must match them.
 */
@Entity
public class GPPurchase implements Serializable {

    /**
     * A unique order identifier for the transaction.
     */
    public String orderId;

    /**
     * The application package from which the purchase originated.
     */
    public String packageName;

    /**
     * The item's product identifier.
     */
    public String productId;

    /**
     * The time the product was purchased.
     */
    public long purchaseTime;

    /**
     * A token that identifies the purchase.
     */
    public String purchaseToken;

    /**
     * Whether or not recurring payments are enabled.
     */
    public boolean autoRenewing;

    /**
     * An id of 0 means not yet stored. The store assigns the id on put.
     */
    public long id; // objectBox 标识
    public int state;
    public int purchaseState;
    public String price;
    public String currency;

    /**
     * price and currency are left out of this output.
     */
    @Override
    public String toString() {
        return "GPPurchase{" +
                "orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", autoRenewing=" + autoRenewing +
                ", state=" + state +
                ", purchaseState=" + purchaseState +
                '}';
    }
}
