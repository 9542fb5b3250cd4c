/*
 * Passes the granted permissions to the ListCallback's onRemoved, unless the activity has already
 * been destroyed.
 */
package app.util;

import android.app.Activity;

import java.util.List;

import app.event.callback.ListCallback;
import lib.permission.core.TaskCallback;

public final class GrantedPermissionsCallback implements TaskCallback<List<String>> {

    public final Activity context;
    public final ListCallback listener;

    public GrantedPermissionsCallback(Activity context, ListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPermissionsResult(List<String> permissions) {
        // Results that arrive after the activity is gone are dropped without calling the listener.
        if (context.isDestroyed()) {
            return;
        }

        listener.onRemoved(permissions);
    }
}
