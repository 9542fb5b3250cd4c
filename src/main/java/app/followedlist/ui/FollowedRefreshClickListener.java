/*
 * Lets the warning's action retry by reloading page 1 through the fragment's lazyLoad.
 */
package app.followedlist.ui;

import android.view.View;

public class FollowedRefreshClickListener implements View.OnClickListener {

    public final FollowedListFragment fragment;

    public FollowedRefreshClickListener(FollowedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lazyLoad();
    }
}
