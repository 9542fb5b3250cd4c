/*
 * Hooks a wrapping adapter into a RecyclerView grid: the inner adapter still gets its attach call,
 * and on a GridLayoutManager every span-size query goes to the callback together with the grid and
 * the lookup it had before, so the wrapper can size its own rows and defer to the old lookup for
 * the rest.
 */
package app.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a wrapping adapter decide the span of each grid row while keeping the lookup the grid had.
 */
public class GridSpanHelper {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position);
    }

    /** Passes the attach on to the inner adapter; on a grid, routes span sizes through callback. */
    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // Called first, so the inner adapter sees the attach even when the layout is not a grid.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Captured at each attach; attaching again wraps the previous wrapper, which the
            // callback then receives as oldLookup.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }
}
