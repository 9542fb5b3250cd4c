/*
 * Click listener that only dismisses the dialog passed to its constructor and keeps no other
 * state.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the indented-text (unblock tips) dialog from its positive button.
 */
public final class IndentDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public IndentDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
