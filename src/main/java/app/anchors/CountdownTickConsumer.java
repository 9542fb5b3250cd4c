/*
 * Handles one countdown tick for a tagged item: if the user is marked visible it starts autoplay
 * for that tag, and in either case it then calls cancelPlayTimerFor.
 */
package app.anchors;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import io.reactivex.functions.Consumer;

public class CountdownTickConsumer implements Consumer<Long> {
    public final UserListFragment fragment;
    public final String tag;

    public CountdownTickConsumer(UserListFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void accept(Long t) {
        if (UserListFragment.isUserVisible(fragment)) {
            UserListFragment.autoPlayFor(fragment, tag);
        }
        // Runs whether or not autoplay fired, so a tick while the user is not visible still
        // cancels the timer.
        UserListFragment.cancelPlayTimerFor(fragment);
    }
}
