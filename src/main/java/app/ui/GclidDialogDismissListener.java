/*
 * Dialog button handler that dismisses the DialogInterface passed to onClick, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.RechargeGclidDialog;

/**
 * GCLID充值弹框 - 关闭事件
 */
public class GclidDialogDismissListener implements DialogInterface.OnClickListener {

    public final RechargeGclidDialog dialog;

    public GclidDialogDismissListener(RechargeGclidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter shadows the field, so the dialog dismissed here is the one that raised the
        // click, not the stored RechargeGclidDialog.
        dialog.dismiss();
    }
}
