/*
 * Dialog button handler that confirms cancelling a quick match: it closes the dialog, logs a
 * cancel-confirmed analytics event, asks the match screen to cancel, then finishes that screen.
 */
package app.match.quick;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;

import app.analytics.AnalyticsManager;

public class CancelMatchClickListener implements DialogInterface.OnClickListener {

    public final AuQuickMatch match;

    public CancelMatchClickListener(AuQuickMatch match) {
        this.match = match;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsManager.getInstance().onEvent("evvelio_cancel_match_click_yes");
        match.cancelAndFinish();
        match.finish();
    }
}
