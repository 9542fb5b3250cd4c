/*
 * Holds one process-wide ObjectBox store, built by init from an Android context, and hands out
 * boxes for entity classes from it. init must run before any getStore or getBox call; calling it
 * again replaces the stored reference.
 */
package app.store;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.BoxStoreBuilder;

import in.evvelio.videochat.model.MyObjectBox;

import io.objectbox.BoxStore;

public class BoxStoreHolder {

    public static BoxStore store;

    public static void init(Context context) {
        BoxStoreBuilder builder = MyObjectBox.builder();
        builder.androidContext(context);
        store = builder.build();
    }

    /**
     * Throws IllegalArgumentException rather than returning null when init has not run.
     */
    public static BoxStore getStore() {
        if (store == null) {
            throw new IllegalArgumentException("You must call init() method in application onCreate");
        }
        return store;
    }


    public static <T> Box<T> getBox(Class<T> entityClazz) {
        return getStore().boxFor(entityClazz);
    }

}
