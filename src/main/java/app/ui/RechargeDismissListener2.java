package app.ui;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.RechargeDialog;

/**
 * 充值弹框 - 关闭事件2
 */
public class RechargeDismissListener2 implements DialogInterface.OnClickListener {

    /**
     * Dialog that owns the payment init dialog to be dismissed.
     */
    public final RechargeDialog dialog;

    public RechargeDismissListener2(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the pay init dialog held by the recharge dialog, not the DialogInterface
        // passed in.
        RechargeDialog.getPayInitDialog(this.dialog).dismiss();
    }
}
