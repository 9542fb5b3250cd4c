/*
 * Leaves a fixed gap on chosen sides of each RecyclerView item and fills that gap with a solid
 * color. Subclasses choose the sides for each adapter position through getEdgeFlags.
 * getItemOffsets reserves the gap during layout, and onDraw paints the same sides for each
 * attached child using the four draw helpers. Both paths call getEdgeFlags for the same position,
 * so it must give the same answer each time for the paint to match the space.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws in the outside gap around an item.
 */
public abstract class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public Paint mPaint;

    /**
     * Gap width in pixels, converted from the dp value passed to the constructor and truncated to
     * an int; for example, 1.5 dp at density 2.0 gives 3 px.
     */
    public int spacing;

    public SpacingItemDecoration(Context context, float border, @ColorInt int color) {
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemPosition = params.getViewLayoutPosition();
        // getEdgeFlags must return at least four entries, or the index reads below throw.
        boolean[] edges = getEdgeFlags(itemPosition);
        int left = edges[0] ? spacing : 0;
        int top = edges[1] ? spacing : 0;
        int right = edges[2] ? spacing : 0;
        int bottom = edges[3] ? spacing : 0;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the RecyclerView are painted, each by its layout
        // position.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int itemPosition = params.getViewLayoutPosition();
            boolean[] edges = getEdgeFlags(itemPosition);

            if (edges[0]) {
                drawLeft(view, c, parent);
            }
            if (edges[1]) {
                drawTop(view, c, parent);
            }
            if (edges[2]) {
                drawRight(view, c, parent);
            }
            if (edges[3]) {
                drawBottom(view, c, parent);
            }
        }
    }

    /**
     * Tells on which sides of the item a gap of {@link #spacing} is left and drawn,
     * in the order left, top, right, bottom.
     *
     * @param position the child position we need the decoration for
     * @return four item array describing whether we should put each spacing or not
     */
    public abstract boolean[] getEdgeFlags(int position);

    public final void drawBottom(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The horizontal strips extend spacing past both side margins, so that when a side strip
        // is also drawn, the corner square is covered.
        int left = child.getLeft() - params.leftMargin - spacing;
        int right = child.getRight() + params.rightMargin + spacing;
        // Example: a child with bottom 300, bottomMargin 4 and spacing 10 gets a strip from y 304
        // to 314, just outside its margin.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + spacing;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    public final void drawTop(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin - spacing;
        int right = child.getRight() + params.rightMargin + spacing;
        int bottom = child.getTop() - params.topMargin;
        int top = bottom - spacing;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * Mirrors drawTop turned sideways: the strip ends at the left margin edge, is spacing wide,
     * and reaches past both vertical margins.
     */
    public final void drawLeft(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin - spacing;
        int bottom = child.getBottom() + params.bottomMargin + spacing;
        int right = child.getLeft() - params.leftMargin;
        int left = right - spacing;
        c.drawRect(left, top, right, bottom, mPaint);
    }

    public final void drawRight(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin - spacing;
        int bottom = child.getBottom() + params.bottomMargin + spacing;
        int left = child.getRight() + params.rightMargin;
        int right = left + spacing;
        c.drawRect(left, top, right, bottom, mPaint);
    }
}
