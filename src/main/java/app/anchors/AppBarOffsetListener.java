/*
 * Reacts to app bar scrolling. Pull-to-refresh is enabled only while the bar's offset is zero or
 * positive, and the fragment's callback, if one is set, gets both the raw offset and a ratio that
 * the fragment derives from its absolute value.
 */
package app.anchors;

import com.google.android.material.appbar.AppBarLayout;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserListFragment fragment;

    public AppBarOffsetListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses. At -120,
        // refresh is disabled and offsetRatioOf receives 120.
        if (i >= 0) {
            UserListFragment.getSwipeRefresh(fragment).setEnabled(true);
        } else {
            UserListFragment.getSwipeRefresh(fragment).setEnabled(false);
        }
        if (UserListFragment.getCallback(fragment) != null) {
            UserListFragment.getCallback(fragment).onScrollChanged(i, UserListFragment.offsetRatioOf(fragment, Math.abs(i)));
        }
    }
}
