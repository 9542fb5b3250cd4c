/* Part of the stand-in for the app's permission library: the storage-access request of
 * PermissionManager.with(activity).request(). From Android 11 it is the "all files access" grant,
 * asked for on its system settings page; before that, the external-storage runtime permissions.
 * After asking, the grant is checked again: onGranted or onDenied is told (with no value). */
package lib.permission.core.request;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import common.task.callback.TaskCallback;

public final class SimpleRequest {

    private static final int REQUEST_CODE = 0x5a12;
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private TaskCallback<Void> granted;
    private TaskCallback<Void> denied;

    public SimpleRequest(Activity activity) {
        this.activity = activity;
    }

    public SimpleRequest onGranted(TaskCallback<Void> callback) {
        this.granted = callback;
        return this;
    }

    public SimpleRequest onDenied(TaskCallback<Void> callback) {
        this.denied = callback;
        return this;
    }

    public void start() {
        if (hasAccess()) {
            deliver();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.fromParts("package", activity.getPackageName(), null));
            PermissionBridge.startForResult(activity, intent, REQUEST_CODE, this::deliver);
        } else {
            PermissionBridge.requestPermissions(activity, STORAGE, REQUEST_CODE, this::deliver);
        }
    }

    private boolean hasAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        for (String p : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void deliver() {
        if (hasAccess()) {
            if (granted != null) {
                granted.onSuccess(null);
            }
        } else if (denied != null) {
            denied.onSuccess(null);
        }
    }
}
