/*
 * Click listener bound to one tab index; a tap switches the owning RankingFragment's view pager,
 * reached through the adapter's fragment field, to that page.
 */
package app.rank;

import android.view.View;

public class RankTabClickListener implements View.OnClickListener {
    public final RankTabAdapter tabAdapter;
    public final int index;

    public RankTabClickListener(RankTabAdapter tabAdapter, int index) {
        this.tabAdapter = tabAdapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        RankingFragment.getViewPager(tabAdapter.fragment).setCurrentItem(index);
    }
}
