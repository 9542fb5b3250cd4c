/*
 * Describes the GPPurchase entity to ObjectBox: its database name, entity id, eleven properties
 * with their ids, the id property, and the factory and id getter used for cursors. A single shared
 * __INSTANCE is the owner of every Property, and GPPurchaseCursor reads its property ids from
 * here.
 */
package in.evvelio.videochat.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GPPurchase_ implements EntityInfo<GPPurchase> {

    public static final String __DB_NAME = "GPPurchase";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "GPPurchase";

    public static final Class<GPPurchase> __ENTITY_CLASS = GPPurchase.class;

    /**
     * Supplies GPPurchaseCursor instances through getCursorFactory.
     */
    public static final CursorFactory<GPPurchase> __CURSOR_FACTORY = new GPPurchaseCursor.GPPurchaseCursorFactory();

    public static final GPPurchaseIdGetter __ID_GETTER = new GPPurchaseIdGetter();

    /**
     * Static fields initialise in textual order, so __INSTANCE must stay above the Property
     * fields; otherwise they would receive null as their owner.
     */
    public final static GPPurchase_ __INSTANCE = new GPPurchase_();

    /**
     * Arguments are owner, ordinal, property id, type and name. For example, orderId has ordinal 1
     * and id 2. The id property also sets the id flag and its database name.
     */
    public static final Property<GPPurchase> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<GPPurchase> orderId = new Property<>(__INSTANCE, 1, 2, String.class, "orderId");

    public static final Property<GPPurchase> packageName = new Property<>(__INSTANCE, 2, 3, String.class, "packageName");

    public static final Property<GPPurchase> productId = new Property<>(__INSTANCE, 3, 4, String.class, "productId");

    public static final Property<GPPurchase> purchaseTime = new Property<>(__INSTANCE, 4, 5, long.class, "purchaseTime");

    public static final Property<GPPurchase> purchaseToken = new Property<>(__INSTANCE, 5, 6, String.class, "purchaseToken");

    public static final Property<GPPurchase> autoRenewing = new Property<>(__INSTANCE, 6, 7, boolean.class, "autoRenewing");

    public static final Property<GPPurchase> state = new Property<>(__INSTANCE, 7, 8, int.class, "state");

    public static final Property<GPPurchase> purchaseState = new Property<>(__INSTANCE, 8, 9, int.class, "purchaseState");

    public static final Property<GPPurchase> price = new Property<>(__INSTANCE, 9, 10, String.class, "price");

    public static final Property<GPPurchase> currency = new Property<>(__INSTANCE, 10, 11, String.class, "currency");

    /**
     * Listed in ordinal order, so index i holds the property with ordinal i, from id at 0 to
     * currency at 10.
     */
    @SuppressWarnings("unchecked")
    public static final Property<GPPurchase>[] __ALL_PROPERTIES = new Property[]{
            id,
            orderId,
            packageName,
            productId,
            purchaseTime,
            purchaseToken,
            autoRenewing,
            state,
            purchaseState,
            price,
            currency
    };

    public static final Property<GPPurchase> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<GPPurchase>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<GPPurchase> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GPPurchase> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GPPurchase> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<GPPurchase> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 1, the same value as __ENTITY_ID.
        return 1;
    }

    static final class GPPurchaseIdGetter implements IdGetter<GPPurchase> {
        public GPPurchaseIdGetter() {
        }

        @Override
        public long getId(GPPurchase object) {
            // Reads the field directly; a new, unsaved object reports 0.
            return object.id;
        }
    }
}
