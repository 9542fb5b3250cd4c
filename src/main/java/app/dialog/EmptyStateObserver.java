/*
 * Watches a RecyclerView adapter and switches an EasyRecyclerView between its empty view and its
 * content, according to whether the item count is zero. Change, insert and remove events that
 * touch only header or footer rows are skipped, using the HeaderedAdapter captured in the
 * constructor. Without one, every event leads to update().
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.widgets.EasyRecyclerView;

import app.ui.adapter.base.HeaderedAdapter;

public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public EasyRecyclerView recyclerView;
    public HeaderedAdapter adapter;

    public EmptyStateObserver(EasyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;


        // Captured only once. If the adapter is not a HeaderedAdapter at this point,
        // isHeaderOrFooter treats every row as content.
        if (recyclerView.getAdapter() instanceof HeaderedAdapter) {
            adapter = (HeaderedAdapter) recyclerView.getAdapter();
        }
    }

    @Override
    public void onChanged() {
        super.onChanged();
        update();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        if (!isHeaderOrFooter(positionStart, 0))
            update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        if (!isHeaderOrFooter(positionStart, 0))
            update();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        // A move leaves the count unchanged, but the state is still rechecked.
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        // The adapter count is already reduced here, so the removed rows are added back for the footer bound.
        if (!isHeaderOrFooter(positionStart, itemCount)) {
            update();
        }
    }

    public final void update() {
        // Reads the current adapter on each call and prefers HeaderedAdapter's getCount, which the
        // header and footer bound below treats as the rows between the headers and the footers.
        int count = recyclerView.getAdapter() instanceof HeaderedAdapter ? ((HeaderedAdapter) recyclerView.getAdapter()).getCount() :
                recyclerView.getAdapter().getItemCount();
        if (count == 0)
            recyclerView.showEmpty();
        else
            recyclerView.showContent();
    }

    /** removedCount: rows just removed, which the adapter's count no longer holds. */
    public final boolean isHeaderOrFooter(int position, int removedCount) {
        boolean isHeaderOrFooter = false;
        if (adapter != null)
            isHeaderOrFooter = position < adapter.getHeaderCount() || position >= adapter.getHeaderCount() + adapter.getCount() + removedCount;
        return isHeaderOrFooter;
    }
}
