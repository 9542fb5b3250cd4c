/*
 * When run, sets the current user's head image as the radar view's centre image, but only while
 * the fragment still has an activity that has not been destroyed.
 */
package app.anchors;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import app.user.UserManager;

public class CancelMatchSuccessConsumer implements Runnable {
    public final UserListFragment fragment;

    public CancelMatchSuccessConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Guards against touching views after the screen is gone, since this may run after the
        // activity is destroyed.
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            UserListFragment.getRadarView(fragment).setCenterImage(UserManager.getManager().getHead());
        }
    }
}
