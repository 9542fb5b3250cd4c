/*
 * Launches the settings details page for this package with startActivityForResult. The result
 * arrives in the activity's onActivityResult under requestCode.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's system settings page (where denied permissions can be granted) for a result,
 * so the caller can ask for the permissions again in onActivityResult.
 */
public final class ActivityStarter {

    public final Activity activity;

    public ActivityStarter(Activity activity) {
        this.activity = activity;
    }

    public void start(int requestCode) {
        // The "package" scheme URI with the app's package name selects this app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
