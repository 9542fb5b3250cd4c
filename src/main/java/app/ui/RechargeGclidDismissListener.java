/*
 * Dialog button listener that closes the pay-init dialog owned by the stored RechargeGclidDialog
 * when its button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.RechargeGclidDialog;

public class RechargeGclidDismissListener implements DialogInterface.OnClickListener {
    public final RechargeGclidDialog dialog;

    public RechargeGclidDismissListener(RechargeGclidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is needed because the parameter shadows the field. Dismissal goes through
        // the pay-init dialog fetched from RechargeGclidDialog, not through the parameter.
        RechargeGclidDialog.getPayInitDialog(this.dialog).dismiss();
    }
}
