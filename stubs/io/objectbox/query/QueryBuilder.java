/* Stand-in for ObjectBox (its database core is the JNI library objectbox-jni, which does not load
 * on a JVM): an in-memory object store. See BoxStore. */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Conditions joined with AND; each compares a property with a value. */
public class QueryBuilder<T> {

    interface Condition<T> {
        boolean matches(T object);
    }

    private final Box<T> box;
    private final List<Condition<T>> conditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(final Property<T> property, final String value) {
        conditions.add(o -> Objects.equals(property.valueOf(o), value));
        return this;
    }

    public QueryBuilder<T> equal(final Property<T> property, final long value) {
        conditions.add(o -> {
            Object v = property.valueOf(o);
            return v instanceof Number && ((Number) v).longValue() == value;
        });
        return this;
    }

    public QueryBuilder<T> equal(final Property<T> property, final boolean value) {
        conditions.add(o -> Objects.equals(property.valueOf(o), value));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions));
    }
}
