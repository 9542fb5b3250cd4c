/*
 * Describes the ObjectBox schema for the GPPurchase entity and returns a store builder that uses
 * it. builder() passes the serialized model from getModel to BoxStoreBuilder and registers
 * GPPurchase_.__INSTANCE. That entity metadata and this schema must agree on property names, ids
 * and types.
 */
package in.evvelio.videochat.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(MyObjectBox.getModel());
        builder.entity(GPPurchase_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each pair is a small sequential id plus a long uid; ObjectBox matches stored data by
        // these uids, so changing one makes the store treat that entity, index or property as a
        // different one.
        modelBuilder.lastEntityId(2, 8102366351140499849L);
        modelBuilder.lastIndexId(2, 6617266534736352357L);
        // No relations are declared, so both the id and the uid are 0.
        modelBuilder.lastRelationId(0, 0L);

        // lastPropertyId must name the highest property id in use, here 11 with the same uid as
        // currency below; a new property takes id 12 and both places change together.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GPPurchase");
        entityBuilder.id(1, 7735098288070516320L);
        entityBuilder.lastPropertyId(11, 1272348989263346286L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder propertyBuilder;
        propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 1656490801730619530L);
        propertyBuilder.flags(5);
        propertyBuilder = entityBuilder.property("orderId", 9);
        propertyBuilder.id(2, 3695991019802922836L);
        propertyBuilder.flags(2048);
        // orderId is the only property given an index; its index id 1 stays within lastIndexId 2.
        propertyBuilder.indexId(1, 8590596528937973249L);
        propertyBuilder = entityBuilder.property("packageName", 9);
        propertyBuilder.id(3, 3968948438852997067L);
        propertyBuilder = entityBuilder.property("productId", 9);
        propertyBuilder.id(4, 7978999308636226192L);
        propertyBuilder = entityBuilder.property("purchaseTime", 6);
        propertyBuilder.id(5, 4505416473842444151L);
        propertyBuilder.flags(4);
        propertyBuilder = entityBuilder.property("purchaseToken", 9);
        propertyBuilder.id(6, 8832068818531463475L);
        propertyBuilder = entityBuilder.property("autoRenewing", 1);
        propertyBuilder.id(7, 1676657319382906216L);
        propertyBuilder.flags(4);
        propertyBuilder = entityBuilder.property("state", 5);
        propertyBuilder.id(8, 6235542140418426296L);
        propertyBuilder.flags(4);
        propertyBuilder = entityBuilder.property("purchaseState", 5);
        propertyBuilder.id(9, 1752280665594540138L);
        propertyBuilder.flags(4);
        propertyBuilder = entityBuilder.property("price", 9);
        propertyBuilder.id(10, 5044279133142175079L);
        propertyBuilder = entityBuilder.property("currency", 9);
        propertyBuilder.id(11, 1272348989263346286L);
        // entityDone closes the entity so that build() can serialize the whole model into the
        // returned byte array.
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
