/*
 * Dialog button listener that dismisses whichever dialog delivered the click.
 */
package app.ui;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.RechargeGclidDialog;

public class RechargeGclidCancelListener implements DialogInterface.OnClickListener {
    public final RechargeGclidDialog dialog;

    public RechargeGclidCancelListener(RechargeGclidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter dialog shadows the field, so this dismisses the clicked DialogInterface,
        // not the stored RechargeGclidDialog.
        dialog.dismiss();
    }
}
