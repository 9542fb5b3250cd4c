/*
 * Builds the same package settings intent as ActivityStarter but starts it with a plain
 * startActivity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of createCancelDialog: opens the app's system settings page so the user can
 * grant permissions there. Unlike PositiveClickListener it only has a Context, so no result comes
 * back; outside an activity the page starts in a new task.
 */
public final class ContextPositiveClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ContextPositiveClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package" URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // NEW_TASK. An Activity context starts the page in its current task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
