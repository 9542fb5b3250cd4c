/*
 * Passes a successful Void task result on to a ListCallback by calling onAdded with null. The call
 * happens only while the held activity is not yet destroyed.
 */
package app.util;

import android.app.Activity;

import app.event.callback.ListCallback;
import common.task.callback.TaskCallback;

public final class DestroyCheckCallback implements TaskCallback<Void> {
    public final Activity activity;
    public final ListCallback callback;

    public DestroyCheckCallback(Activity activity, ListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void value) {
        if (!activity.isDestroyed()) callback.onAdded(null);
    }
}
