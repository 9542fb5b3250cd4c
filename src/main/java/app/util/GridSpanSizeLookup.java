/*
 * Adapts a SpanSizeCallback to GridLayoutManager's SpanSizeLookup, so a grid sizes each item
 * through that callback.
 */
package app.util;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.GridSpanHelper.SpanSizeCallback;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SpanSizeCallback callback;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridSpanSizeLookup(SpanSizeCallback callback,
                              GridLayoutManager layoutManager,
                              GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.callback = callback;
        this.layoutManager = layoutManager;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // Each call hands the callback the layout manager and the lookup stored at construction,
        // so the callback can read the grid's settings or defer to that lookup for some positions.
        return callback.getSpanSize(layoutManager, spanSizeLookup, position);
    }
}
