/* Stand-in for the app's AndPermission-like permission library (lib.permission.*; no published
 * artifact matches its names). It checks and requests permissions through the Activity:
 * with(activity).runtime().permission(groups...).onGranted(..).onDenied(..).start(),
 * with(activity).runtime().setting().start(requestCode) and with(activity).request() (storage
 * access). */
package lib.permission.core;

import android.app.Activity;

import lib.permission.core.request.RuntimeOption;
import lib.permission.core.request.SimpleRequest;

public final class PermissionManager {

    private final Activity activity;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(activity);
    }

    public SimpleRequest request() {
        return new SimpleRequest(activity);
    }
}
