/*
 * Applies a fixed refreshing state to an EasyRecyclerView's refresh layout when run, so the change
 * can be scheduled as a Runnable.
 */
package app.dialog;

import in.evvelio.videochat.widgets.EasyRecyclerView;

public class RefreshRunnable implements Runnable {
    public final EasyRecyclerView easyRecyclerView;
    public final boolean refreshing;

    public RefreshRunnable(EasyRecyclerView easyRecyclerView, boolean refreshing) {
        this.easyRecyclerView = easyRecyclerView;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        easyRecyclerView.refreshLayout.setRefreshing(refreshing);
    }
}
