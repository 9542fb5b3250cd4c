/*
 * Implemented by whoever follows an IndexSideBar; position is always a valid title index.
 */
package widget.sidebar.index.listener;

/**
 * Told which section of a side index bar the finger is on: onPageScrolled while dragging (with the
 * touch offset along the bar, 0..1), onPageSelected when the touch ends.
 */
public interface PageChangeListener {
    void onPageScrolled(float offset, int position);

    void onPageSelected(int position);
}
