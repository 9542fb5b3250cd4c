/*
 * Click handler that starts a new match by calling triggerMatchClick on the AnQuickMatch activity;
 * the clicked view is not used.
 */
package app.match.host;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;

public class NewMatchClickListener implements View.OnClickListener {
    public final AnQuickMatch quickMatch;


    public NewMatchClickListener(AnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void onClick(View v) {
        quickMatch.triggerMatchClick();
    }
}
