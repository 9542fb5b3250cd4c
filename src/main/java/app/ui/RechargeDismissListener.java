/*
 * Dialog button listener that dismisses whichever dialog delivered the click.
 */
package app.ui;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.RechargeDialog;

public class RechargeDismissListener implements DialogInterface.OnClickListener {
    public final RechargeDialog dialog;

    public RechargeDismissListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter dialog shadows the field, so this dismisses the clicked DialogInterface,
        // not the stored RechargeDialog.
        dialog.dismiss();
    }
}
