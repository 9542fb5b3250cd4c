/*
 * Click handler that restarts the fragment's list load from page one, hiding any shown warning
 * first.
 */
package app.followers.view;

import android.view.View;

public class EmptyStateRetryListener implements View.OnClickListener {

    public final FollowersFragment fragment;

    public EmptyStateRetryListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lazyLoad();
    }
}
