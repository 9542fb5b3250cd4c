/*
 * On each emission, clears every video held by CustomManager and then stops the fragment's refresh
 * timer. Clearing comes first, then the timer stop.
 */
package app.anchors;

import com.shuyu.gsyvideoplayer.video.CustomManager;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import io.reactivex.functions.Consumer;

public class VideoClearConsumer implements Consumer<Long> {
    public final UserListFragment fragment;

    public VideoClearConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long it) {
        CustomManager.clearAllVideo();
        UserListFragment.stopRefreshTimer(fragment);
    }
}
