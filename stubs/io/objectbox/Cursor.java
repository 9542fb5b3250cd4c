/* Stand-in for ObjectBox (its database core is the JNI library objectbox-jni, which does not load
 * on a JVM): an in-memory object store. See BoxStore. */
package io.objectbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes one entity at a time. The generated cursors hand their values to the collect methods; in
 * this stand-in those only assign the id (a new one when the key is 0), as the values stay in the
 * object the Box keeps.
 */
public abstract class Cursor<T> {

    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    /** cursor handle -> the id sequence of its box. */
    private static final Map<Long, AtomicLong> sequences = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    static void bind(long cursorHandle, AtomicLong idSequence) {
        sequences.put(cursorHandle, idSequence);
    }

    static void unbind(long cursorHandle) {
        sequences.remove(cursorHandle);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    private static long key(long cursor, long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        AtomicLong seq = sequences.get(cursor);
        if (seq == null) {
            throw new IllegalStateException("cursor is closed");
        }
        if (keyIfComplete != 0) {
            seq.accumulateAndGet(keyIfComplete, Math::max);
            return keyIfComplete;
        }
        return seq.incrementAndGet();
    }

    /**
     * Every id and value argument is ignored; in ObjectBox this method is native and writes those
     * values into the database, while here it only returns the key that key() picks.
     */
    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return key(cursor, keyIfComplete, flags);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return key(cursor, keyIfComplete, flags);
    }
}
