/*
 * Delivers the result of a granted storage permission request to a ListCallback.
 */
package app.util;

import android.app.Activity;

import app.event.callback.ListCallback;
import common.task.callback.TaskCallback;

/**
 * Granted side of requestStoragePermission: like GrantedPermissionsCallback it reports through
 * onRemoved, and only while the activity is alive. No list comes with this request, so null is
 * passed.
 */
public final class RequestResultCallback implements TaskCallback<Void> {
    public final Activity activity;
    public final ListCallback callback;

    public RequestResultCallback(Activity activity, ListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void value) {
        // The task can finish after the activity has closed; the check makes the callback silent
        // then instead of reporting to a destroyed screen.
        if (!activity.isDestroyed()) callback.onRemoved(null);
    }
}
