/*
 * Dialog button listener that dismisses the dialog for any button pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.core.App;

/**
 * 弹窗点击消失监听
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final App app;

    public DismissDialogListener(final App app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
