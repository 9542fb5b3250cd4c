/*
 * Positive-button handler that opens the permission library's settings page and passes mode to
 * start. It does nothing if the activity was destroyed while the dialog was open.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import lib.permission.core.PermissionManager;

public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final Activity context;
    public final int mode;

    public PositiveClickListener(Activity context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (context.isDestroyed()) {
            return;
        }

        PermissionManager.with(context).runtime().setting().start(mode);
    }
}
