/*
 * Runnable that puts the user's head image from UserManager at the radar view's centre and, when
 * the activity's mData is non-null, also refreshes the radar data.
 */
package app.match.host;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;

import app.user.UserManager;

public class RadarCenterUpdater implements Runnable {

    public final AnQuickMatch quickMatch;

    public RadarCenterUpdater(AnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void run() {
        quickMatch.radarView.setCenterImage(UserManager.getManager().getHead());
        if (quickMatch.mData != null) {
            quickMatch.radarView.setData(quickMatch.mData);
        }
    }
}
