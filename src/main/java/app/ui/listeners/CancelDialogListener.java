/*
 * Dialog button listener that dismisses the dialog whatever value which holds.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.core.App;

/**
 * 弹窗取消点击监听
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final App app;

    public CancelDialogListener(final App app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
