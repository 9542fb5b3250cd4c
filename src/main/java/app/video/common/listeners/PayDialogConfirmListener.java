/*
 * Holds the App so that the click looks up whichever activity is current at click time, not when
 * the dialog was built.
 */
package app.video.common.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.core.App;

/**
 * Confirm button of the dialog App shows on server code 82 (PayEvent): opens the store so the user
 * can pay, keeping the current screen.
 */
public class PayDialogConfirmListener implements DialogInterface.OnClickListener {

    public final App app;

    public PayDialogConfirmListener(final App app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no current activity the click only closes the dialog.
        if (app.getActivity() != null) {
            LoginManager.getInstance().toStore(app.getActivity());
        }
    }
}
