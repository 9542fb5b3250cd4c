/*
 * Dialog click listener that dismisses the dialog and then starts an ActivityStarter with request
 * code 1000, whatever button was pressed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class DismissAndStartListener implements DialogInterface.OnClickListener {
    public final Context context;

    public DismissAndStartListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The context must be an Activity, or this cast throws ClassCastException.
        ActivityStarter starter = new ActivityStarter((Activity) context);
        int requestCode = 1000;
        starter.start(requestCode);
    }
}
