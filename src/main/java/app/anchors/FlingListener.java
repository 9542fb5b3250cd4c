/*
 * Stops video playback on a hard vertical fling by marking the user not visible. The fling itself
 * is left to RecyclerView.
 */
package app.anchors;

import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import app.util.DensityUtils;

public class FlingListener extends RecyclerView.OnFlingListener {
    public final UserListFragment fragment;

    public FlingListener(UserListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Integer half of the screen height is the threshold. With a 2000 px screen it is 1000, so
        // a velocity of -1500 counts and -800 does not.
        if (Math.abs(velocityY) > (DensityUtils.getScreenHeight() / 2)) {
            UserListFragment.setUserVisible(fragment, false);
            UserListFragment.stopPlayFor(fragment, true, "setOnFlingListener");
        }
        // Returning false leaves the fling unconsumed, so the list still scrolls normally.
        return false;
    }
}
