/*
 * Runnable that looks up the fragment's radar view through UserListFragment when it runs, not when
 * it is built, and sets the current user's head image from UserManager as the radar's centre
 * image.
 */
package app.anchors;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import app.user.UserManager;

/**
 * Posted to the radar once it is laid out: puts the user's own avatar in the radar center.
 */
public class CenterImageTask implements Runnable {

    public final UserListFragment fragment;

    public CenterImageTask(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UserListFragment.getRadarView(fragment).setCenterImage(UserManager.getManager().getHead());
    }
}
