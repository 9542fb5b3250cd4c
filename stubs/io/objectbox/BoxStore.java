/* Stand-in for ObjectBox's BoxStore (ObjectBox's database core is the JNI library objectbox-jni,
 * which does not load on a JVM). An in-memory store: each entity class registered with the builder
 * gets a Box; objects live as long as the store. */
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {

    private final byte[] model;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private boolean closed;

    BoxStore(byte[] model, List<EntityInfo<?>> entityInfos) {
        this.model = model;
        for (EntityInfo<?> info : entityInfos) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /**
     * Closing drops every box and its objects, so nothing survives; ObjectBox keeps the data in
     * its database files for the next store.
     */
    public synchronized void close() {
        closed = true;
        boxes.clear();
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
