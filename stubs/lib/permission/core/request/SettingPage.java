/* Part of the stand-in for the app's permission library: opens the app's system settings page. */
package lib.permission.core.request;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class SettingPage {

    private final Activity activity;

    public SettingPage(Activity activity) {
        this.activity = activity;
    }

    /** Opens the page; the activity gets requestCode back in onActivityResult. */
    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
