/*
 * Click listener that only dismisses the dialog it was constructed with.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Close button of the daily sign-in dialog.
 */
public final class DialogCloseListener2 implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogCloseListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
