/*
 * Item decoration that reserves size pixels before every item after the first and after the last
 * item, then paints a strip of paint's colour in each gap. The strip runs across the list between
 * the parent's padding, shortened by startPadding and endPadding. getItemOffsets and onDraw both
 * ask hasDividerBefore and hasDividerAfter, so the space reserved and the strips drawn always
 * match.
 */
package app.client.core.dialog.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel divider of a colour between list items, inset at both ends. The divider before the
 * first and after the last item can be switched off.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();
    public final int orientation;
    public final float startPadding;
    public final float endPadding;
    /**
     * Thickness in pixels of both the reserved gap and the painted strip.
     */
    public int size = 1;
    public boolean showFirstDivider = true;
    public boolean showLastDivider = true;

    public ColorDividerDecoration(int color, int orientation, float startPadding, float endPadding) {
        paint.setColor(color);
        this.orientation = orientation;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
    }

    public void setShowFirstDivider(boolean show) {
        showFirstDivider = show;
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    /**
     * Alias of setShowFirstDivider; the flag only takes effect at the next layout and draw.
     */
    public void setDrawFirstDivider(boolean draw) {
        setShowFirstDivider(draw);
    }

    public void setDrawLastDivider(boolean draw) {
        setShowLastDivider(draw);
    }

    /**
     * Each item after the first carries the divider that separates it from the previous one, so no
     * gap is ever doubled. Position 0 gets one only when showFirstDivider is set, and negative
     * positions get none.
     */
    public boolean hasDividerBefore(int position) {
        return position > 0 || (position == 0 && showFirstDivider);
    }

    /**
     * Only the last item gets a trailing divider, for example position 4 when count is 5; all
     * other gaps come from the next item's leading divider.
     */
    public boolean hasDividerAfter(int position, int count) {
        return position == count - 1 && showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no extra
        // offset.
        if (position == RecyclerView.NO_POSITION) return;
        int before = hasDividerBefore(position) ? size : 0;
        int after = hasDividerAfter(position, state.getItemCount()) ? size : 0;
        // Vertical lists reserve space above and below the item, other orientations to its left
        // and right.
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, before, 0, after);
        else outRect.set(before, 0, after, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (hasDividerBefore(position)) draw(c, parent, child, true);
            if (hasDividerAfter(position, state.getItemCount())) draw(c, parent, child, false);
        }
    }

    public void draw(Canvas c, RecyclerView parent, View child, boolean before) {
        if (orientation == RecyclerView.VERTICAL) {
            // The leading strip fills the size-pixel gap just above the child and the trailing one
            // starts at its bottom edge, as reserved by getItemOffsets. For example, with size 1
            // and child top 100, the strip spans 99 to 100.
            float top = before ? child.getTop() - size : child.getBottom();
            c.drawRect(parent.getPaddingLeft() + startPadding, top,
                    parent.getWidth() - parent.getPaddingRight() - endPadding, top + size, paint);
        } else {
            float left = before ? child.getLeft() - size : child.getRight();
            c.drawRect(left, parent.getPaddingTop() + startPadding, left + size,
                    parent.getHeight() - parent.getPaddingBottom() - endPadding, paint);
        }
    }
}
