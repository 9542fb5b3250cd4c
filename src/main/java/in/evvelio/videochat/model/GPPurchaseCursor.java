/*
 * ObjectBox cursor that writes GPPurchase entities. put splits each entity over two native collect
 * calls. The first call sends four strings with PUT_FLAG_FIRST. The second sends the remaining
 * strings and every scalar with PUT_FLAG_COMPLETE, then returns the stored id. Property ids come
 * from GPPurchase_, and the nested factory lets the store build cursors for this entity.
 */
package in.evvelio.videochat.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GPPurchaseCursor extends Cursor<GPPurchase> {
    /**
     * Reads the id straight from entity.id through GPPurchase_'s getter.
     */
    public final static GPPurchase_.GPPurchaseIdGetter ID_GETTER = GPPurchase_.__ID_GETTER;


    /**
     * Property ids are read once from GPPurchase_; for example, orderId there has id 2, so
     * __ID_orderId is 2.
     */
    public final static int __ID_orderId = GPPurchase_.orderId.id;
    public final static int __ID_packageName = GPPurchase_.packageName.id;
    public final static int __ID_productId = GPPurchase_.productId.id;
    public final static int __ID_purchaseTime = GPPurchase_.purchaseTime.id;
    public final static int __ID_purchaseToken = GPPurchase_.purchaseToken.id;
    public final static int __ID_autoRenewing = GPPurchase_.autoRenewing.id;
    public final static int __ID_state = GPPurchase_.state.id;
    public final static int __ID_purchaseState = GPPurchase_.purchaseState.id;
    public final static int __ID_price = GPPurchase_.price.id;
    public final static int __ID_currency = GPPurchase_.currency.id;

    public GPPurchaseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GPPurchase_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GPPurchase entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(GPPurchase entity) {
        String orderId = entity.orderId;
        // A null string gets property id 0, which makes collect skip that slot, so the property is
        // left without a value.
        int __id1 = orderId != null ? __ID_orderId : 0;
        String packageName = entity.packageName;
        int __id2 = packageName != null ? __ID_packageName : 0;
        String productId = entity.productId;
        int __id3 = productId != null ? __ID_productId : 0;
        String purchaseToken = entity.purchaseToken;
        int __id4 = purchaseToken != null ? __ID_purchaseToken : 0;

        // This first call carries only the four strings. It passes 0 as the id because the final
        // id is decided when the put completes.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, orderId, __id2, packageName, __id3, productId, __id4, purchaseToken);
        String price = entity.price;
        int __id5 = price != null ? __ID_price : 0;
        String currency = entity.currency;
        int __id6 = currency != null ? __ID_currency : 0;
        // This call finishes the put. It passes entity.id (0 for a new object, so the store
        // assigns one), price and currency, purchaseTime as a long, state and purchaseState as
        // ints, and autoRenewing as 1 or 0. Unused slots get 0 or null.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id5, price, __id6, currency, 0, null, 0, null, __ID_purchaseTime, entity.purchaseTime, __ID_state, entity.state, __ID_purchaseState, entity.purchaseState, __ID_autoRenewing, entity.autoRenewing ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the assigned id back means a later put of the same object updates that row
        // instead of inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create a GPPurchaseCursor for each transaction and native cursor handle.
     */
    static final class GPPurchaseCursorFactory implements CursorFactory<GPPurchase> {
        public GPPurchaseCursorFactory() {
        }

        @Override
        public Cursor<GPPurchase> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new GPPurchaseCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
