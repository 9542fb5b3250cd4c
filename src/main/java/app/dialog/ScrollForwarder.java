/*
 * Relays every scroll-state change and scroll delta from a RecyclerView to listeners held by an
 * EasyRecyclerView. The single scrollListener, when set, goes first, then each entry of
 * scrollListeners in iteration order. Both are read on every callback, so listeners added later
 * still get events.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.widgets.EasyRecyclerView;

public class ScrollForwarder extends RecyclerView.OnScrollListener {

    private final EasyRecyclerView recyclerView;

    public ScrollForwarder(EasyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // Only the single listener is null-checked; the collection is iterated directly and must
        // exist.
        if (this.recyclerView.scrollListener != null)
            this.recyclerView.scrollListener.onScrollStateChanged(view, newState);
        for (RecyclerView.OnScrollListener scrollListener : this.recyclerView.scrollListeners)
            scrollListener.onScrollStateChanged(view, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (this.recyclerView.scrollListener != null)
            this.recyclerView.scrollListener.onScrolled(view, dx, dy);
        for (RecyclerView.OnScrollListener scrollListener : this.recyclerView.scrollListeners)
            scrollListener.onScrolled(view, dx, dy);
    }

}
