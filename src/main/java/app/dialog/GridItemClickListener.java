/*
 * Forwards an item click from one grid page to the pager's listener. It adds the page index
 * captured at construction, so the receiver knows which page the item belongs to as well as its
 * position within that page.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import in.evvelio.videochat.widgets.GridViewPager;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final GridViewPager pager;
    public final int position;

    public GridItemClickListener(GridViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int parentPosition, long id) {
        GridViewPager.getListener(this.pager).onItemClick(adapterView, v, parentPosition, id, this.position);
    }
}
