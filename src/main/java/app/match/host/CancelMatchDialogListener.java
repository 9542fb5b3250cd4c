/*
 * Dialog button handler for cancelling a match: it dismisses the dialog first, records an
 * analytics event, calls exitMatch on the AnQuickMatch activity itself rather than on its
 * presenter, and finishes the activity.
 */
package app.match.host;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;

import app.analytics.AnalyticsManager;

public class CancelMatchDialogListener implements DialogInterface.OnClickListener {

    public final AnQuickMatch quickMatch;

    public CancelMatchDialogListener(AnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsManager.getInstance().onEvent("evvelio_cancel_match_click_yes");
        quickMatch.exitMatch();
        quickMatch.finish();
    }
}
