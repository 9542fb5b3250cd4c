package app.anchors;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import u423c.u1241.ud08.ud08_2;

public class AnchorScanConsumer implements ud08_2<Long> {

    public final UserListFragment fragment;

    public AnchorScanConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        // The radar keeps its previous data when no head URLs are loaded yet, but scanning starts
        // either way.
        if (UserListFragment.getHeadUrls(fragment) != null) {
            UserListFragment.getRadarView(fragment).setData(UserListFragment.getHeadUrls(fragment));
        }
        UserListFragment.getRadarView(fragment).startScan();
    }
}
