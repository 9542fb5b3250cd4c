/*
 * Click handler for cancelling after a match: it records an analytics event, asks the activity's
 * presenter to exit the match, then finishes the AnQuickMatch activity.
 */
package app.match.host;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;

import app.analytics.AnalyticsManager;

public class CancelMatchClickListener implements View.OnClickListener {

    public final AnQuickMatch quickMatch;


    public CancelMatchClickListener(AnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEvent("evvelio_match_success_cancel_click");
        quickMatch.mPresenter.exitMatch();
        quickMatch.finish();
    }
}
