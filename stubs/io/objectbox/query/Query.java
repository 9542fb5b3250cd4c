/* Stand-in for ObjectBox (its database core is the JNI library objectbox-jni, which does not load
 * on a JVM): an in-memory object store. See BoxStore. */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class Query<T> {

    private final Box<T> box;
    private final List<QueryBuilder.Condition<T>> conditions;

    Query(Box<T> box, List<QueryBuilder.Condition<T>> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    /** The matching objects, in id order. */
    public List<T> find() {
        List<T> out = new ArrayList<>();
        for (T o : box.getAll()) {
            if (matches(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public T findFirst() {
        for (T o : box.getAll()) {
            if (matches(o)) {
                return o;
            }
        }
        return null;
    }

    public long count() {
        return find().size();
    }

    /** Removes the matching objects; returns how many. */
    public long remove() {
        List<T> found = find();
        for (T o : found) {
            box.remove(o);
        }
        return found.size();
    }

    private boolean matches(T o) {
        for (QueryBuilder.Condition<T> c : conditions) {
            if (!c.matches(o)) {
                return false;
            }
        }
        return true;
    }
}
