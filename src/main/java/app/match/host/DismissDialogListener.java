/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the AnQuickMatch
 * reference it keeps.
 */
package app.match.host;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;

public class DismissDialogListener implements DialogInterface.OnClickListener{

    public final AnQuickMatch quickMatch;

    public DismissDialogListener(AnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
