/* Stand-in for ObjectBox (its database core is the JNI library objectbox-jni, which does not load
 * on a JVM): an in-memory object store. See BoxStore. */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
