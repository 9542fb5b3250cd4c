/*
 * Refreshes the match screen's radar view: it sets the center image from the current user's head
 * value on every run, and sets radar data only when the screen's data is non-null.
 */
package app.match.quick;

import app.user.UserManager;

import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;

public class ManagerRefreshTask implements Runnable {

    public final AuQuickMatch match;

    public ManagerRefreshTask(AuQuickMatch context) {
        this.match = context;
    }

    @Override
    public void run() {
        // Set center image
        match.radarView.setCenterImage(UserManager.getManager().getHead());
        if (AuQuickMatch.getData(match) != null) {
            match.radarView.setData(AuQuickMatch.getData(match));
        }
    }
}
