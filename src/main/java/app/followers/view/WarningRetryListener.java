/*
 * Retry click handler for the warning view that clears the warning and reloads followers from page
 * one.
 */
package app.followers.view;

import android.view.View;

public class WarningRetryListener implements View.OnClickListener {

    public final FollowersFragment fragment;

    public WarningRetryListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lazyLoad();
    }
}
