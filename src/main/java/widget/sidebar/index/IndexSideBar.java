/*
 * Divides its height into equal cells, one per title, and draws each title centred in its cell,
 * with the current section in bold black. Touches map a y position to a cell index, update section
 * and report it to the PageChangeListener. setSection lets the list move the highlight without any
 * callback.
 */
package widget.sidebar.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import widget.sidebar.index.listener.PageChangeListener;

/**
 * Vertical bar of section titles beside a sectioned list. Touching or dragging along it reports the
 * section under the finger (onPageScrolled while moving, onPageSelected on release); setSection
 * highlights the section the list currently shows.
 */
public class IndexSideBar extends View {
    private String[] titles = new String[0];
    private int section = -1;
    private PageChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexSideBar(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        if (this.section != section) {
            this.section = section;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) return;
        float cell = (float) getHeight() / titles.length;
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(i == section ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == section);
            // The baseline is set so the middle of the glyphs lies on the middle of the cell;
            // ascent is negative, so subtracting it and descent centres the text.
            canvas.drawText(titles[i], getWidth() / 2f, cell * i + (cell - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no titles or no height the touch is not consumed and passes to the views below.
        if (titles.length == 0 || getHeight() == 0) return false;
        // The offset is the finger's y as a share of the height, clamped to 0..1, so drags above
        // or below the bar stay on the first or last title.
        float offset = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        // An offset of exactly 1 would give titles.length, so the index is capped. With height
        // 260, 26 titles and y 135, the offset is about 0.519 and the index is 13.
        int index = Math.min(titles.length - 1, (int) (offset * titles.length));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scroll callbacks fire only when the finger crosses into another cell.
                if (index != section) {
                    setSection(index);
                    if (listener != null) listener.onPageScrolled(offset, index);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release always reports, even on the cell already selected.
                setSection(index);
                if (listener != null) listener.onPageSelected(index);
                return true;
            // Other actions, cancel included, are consumed without a callback.
            default:
                return true;
        }
    }
}
