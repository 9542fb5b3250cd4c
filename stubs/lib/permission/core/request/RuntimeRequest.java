/* Part of the stand-in for the app's permission library: a runtime-permission request. start()
 * checks every permission; when all are granted, onGranted gets them all; otherwise the missing
 * ones are asked of the user through the Activity, and afterwards onGranted gets all of them when
 * everything is granted, or onDenied gets the ones still refused. */
package lib.permission.core.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lib.permission.core.TaskCallback;

public final class RuntimeRequest {

    private static final int REQUEST_CODE = 0x5a11;

    private final Activity activity;
    private final List<String> permissions;
    private boolean strictMode = true;
    private TaskCallback<List<String>> granted;
    private TaskCallback<List<String>> denied;

    public RuntimeRequest(Activity activity, String[]... groups) {
        this.activity = activity;
        Set<String> all = new LinkedHashSet<>();
        if (groups != null) {
            for (String[] group : groups) {
                if (group != null) {
                    Collections.addAll(all, group);
                }
            }
        }
        this.permissions = new ArrayList<>(all);
    }

    /** Non-strict mode trusts the system's grant state (the only check this stand-in makes). */
    public RuntimeRequest setStrictMode(boolean strict) {
        this.strictMode = strict;
        return this;
    }

    public RuntimeRequest onGranted(TaskCallback<List<String>> callback) {
        this.granted = callback;
        return this;
    }

    public RuntimeRequest onDenied(TaskCallback<List<String>> callback) {
        this.denied = callback;
        return this;
    }

    public void start() {
        List<String> missing = refused();
        if (missing.isEmpty()) {
            deliver(missing);
            return;
        }
        PermissionBridge.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE,
                () -> deliver(refused()));
    }

    private List<String> refused() {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                out.add(p);
            }
        }
        return out;
    }

    private void deliver(List<String> stillRefused) {
        if (stillRefused.isEmpty()) {
            if (granted != null) {
                granted.onPermissionsResult(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onPermissionsResult(stillRefused);
        }
    }
}
