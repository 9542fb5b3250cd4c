/*
 * Ties video autoplay to the list's scroll state. When scrolling stops or starts a drag, the user
 * is marked visible unless the fragment is loading, and autoplay is scheduled: at once on idle,
 * after 1000 ms on drag. While the list settles after a fling, the user is marked not visible. Any
 * other state value does nothing.
 */
package app.anchors;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import common.util.log.Logger;

public class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final UserListFragment fragment;

    public ScrollStateListener(UserListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Visibility follows the loading flag, so a list that is still loading does not
                // count as visible.
                UserListFragment.setUserVisible(fragment, !UserListFragment.isLoading(fragment));
                UserListFragment.scheduleAutoPlayFor(fragment, 0, "SCROLL_STATE_IDLE");
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                UserListFragment.setUserVisible(fragment, !UserListFragment.isLoading(fragment));
                // The longer delay gives the drag time to end before playback is attempted.
                UserListFragment.scheduleAutoPlayFor(fragment, 1000, "SCROLL_STATE_DRAGGING");
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                UserListFragment.setUserVisible(fragment, false);
                Logger.d("state","SCROLL_STATE_SETTLING");
                break;
        }
    }
}
