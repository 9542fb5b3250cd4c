/*
 * Staggered grid layout manager whose list never scrolls on its own, since both scroll checks
 * return false; the InfoEdit it receives is only stored.
 */
package app.infoedit.presenter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

public class NoScrollLayoutManager extends StaggeredGridLayoutManager {
    public final InfoEdit edit;

    public NoScrollLayoutManager(InfoEdit edit, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.edit = edit;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
