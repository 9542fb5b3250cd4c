/*
 * Click listener holding the dialog it was built with; a click only dismisses that dialog and does
 * nothing else.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Cancel button of the block confirmation dialog: closes it without blocking.
 */
public final class BlockCancelClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public BlockCancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
