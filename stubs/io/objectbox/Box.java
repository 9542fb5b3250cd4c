/* Stand-in for ObjectBox's Box (ObjectBox's database core is the JNI library objectbox-jni, which
 * does not load on a JVM): the objects of one entity class, kept in memory by id. put assigns an
 * id to a new object (id 0) through the generated cursor, as ObjectBox does. */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class Box<T> {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private final BoxStore store;
    private final EntityInfo<T> info;
    private final AtomicLong idSequence = new AtomicLong();
    private final Map<Long, T> objects = new TreeMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public BoxStore getStore() {
        return store;
    }

    public Class<T> getEntityClass() {
        return info.getEntityClass();
    }

    public synchronized long put(T entity) {
        long handle = NEXT_HANDLE.getAndIncrement();
        Cursor.bind(handle, idSequence);
        try {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store, false), handle, store);
            long id = cursor.put(entity);
            // The entity itself is stored, so get and getAll hand back the same instance, and
            // later changes to it show without a put; ObjectBox stores the data and reads back new
            // objects.
            objects.put(id, entity);
            return id;
        } finally {
            Cursor.unbind(handle);
        }
    }

    public synchronized void put(Collection<T> entities) {
        for (T e : entities) {
            put(e);
        }
    }

    public synchronized T get(long id) {
        return objects.get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(objects.values());
    }

    public synchronized long count() {
        return objects.size();
    }

    public synchronized boolean remove(long id) {
        return objects.remove(id) != null;
    }

    public synchronized void remove(T entity) {
        objects.remove(info.getIdGetter().getId(entity));
    }

    public synchronized void removeAll() {
        objects.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
