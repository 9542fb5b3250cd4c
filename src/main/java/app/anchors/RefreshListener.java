/*
 * Hooks the swipe-to-refresh gesture to the fragment, so each pull calls the fragment's refresh
 * with no extra state.
 */
package app.anchors;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserListFragment fragment;

    public RefreshListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
