/* Stand-in for ObjectBox (its database core is the JNI library objectbox-jni, which does not load
 * on a JVM): an in-memory object store. See BoxStore. */
package io.objectbox;

/**
 * Only a store and a read-only flag; ObjectBox's Transaction also has commit, abort and close.
 */
public class Transaction {

    private final BoxStore store;
    private final boolean readOnly;

    Transaction(BoxStore store, boolean readOnly) {
        this.store = store;
        this.readOnly = readOnly;
    }

    public BoxStore getStore() {
        return store;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
