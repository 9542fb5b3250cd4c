/* Stand-in for ObjectBox (its database core is the JNI library objectbox-jni, which does not load
 * on a JVM): an in-memory object store. See BoxStore. */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
