/* Part of the stand-in for the app's permission library: the runtime-permission options of
 * PermissionManager.with(activity).runtime(). */
package lib.permission.core.request;

import android.app.Activity;

public final class RuntimeOption {

    private final Activity activity;

    public RuntimeOption(Activity activity) {
        this.activity = activity;
    }

    /** A request for all the permissions of the given groups. */
    public RuntimeRequest permission(String[]... groups) {
        return new RuntimeRequest(activity, groups);
    }

    /** The app's system settings page, where the user can grant permissions by hand. */
    public SettingPage setting() {
        return new SettingPage(activity);
    }
}
