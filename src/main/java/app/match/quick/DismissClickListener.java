/*
 * Dialog button handler that closes the dialog and nothing else, so the quick match keeps running,
 * unlike the cancel button's handler.
 */
package app.match.quick;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final AuQuickMatch match;

    public DismissClickListener(AuQuickMatch context) {
        this.match = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
