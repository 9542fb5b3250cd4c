/*
 * Computes per-cell offsets from each item's adapter position and column so grid cells end up
 * equally wide with equal gaps. The span count is read from the layout manager on every call, so a
 * later span change is picked up.
 */
package app.dialog.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even spacing between the cells of a grid (span count taken from the layout manager). With
 * includeEdge the outer sides get the spacing too; with includeTop the first row gets it above.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final boolean includeEdge;
    public final boolean includeTop;

    public GridSpacingDecoration(int spacing) {
        this(spacing, false, false);
    }

    public GridSpacingDecoration(int spacing, boolean includeEdge, boolean includeTop) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    /**
     * Any other layout manager, such as a linear one, counts as 1 span, which puts every item in
     * column 0.
     */
    public static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) return ((GridLayoutManager) manager).getSpanCount();
        if (manager instanceof StaggeredGridLayoutManager) return ((StaggeredGridLayoutManager) manager).getSpanCount();
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = spanCount(parent);
        // The column comes from position % spanCount, which matches the real column only while
        // every item fills exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spacing 30 and 3 spans: left/right are 30/10, 20/20 and 10/30, so every
            // gap, the outer edges included, is 30 and each cell loses 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Same numbers without edges: 0/20, 10/10 and 20/0, so the outer sides get 0, inner
            // gaps are 30 and each cell loses 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        if (position < spanCount) {
            if (includeTop || includeEdge) outRect.top = spacing;
        } else {
            outRect.top = spacing;
        }
        if (includeEdge) outRect.bottom = spacing;
    }
}
