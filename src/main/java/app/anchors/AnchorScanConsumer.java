/*
 * Rx consumer that, on each emitted tick, loads the fragment's head URLs into its radar view when
 * they exist and then starts the scan; the tick value is ignored.
 */
package app.anchors;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import io.reactivex.functions.Consumer;

public class AnchorScanConsumer implements Consumer<Long> {

    public final UserListFragment fragment;

    public AnchorScanConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        // Without URLs the radar keeps whatever data it had but still scans.
        if (UserListFragment.getHeadUrls(fragment) != null) {
            UserListFragment.getRadarView(fragment).setData(UserListFragment.getHeadUrls(fragment));
        }
        UserListFragment.getRadarView(fragment).startScan();
    }
}
