package app.watchlist.tabs;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.watchlist.Watchlist;

/**
 * Tab title click handler. It moves the watchlist pager to the tab's position.
 */
public class WatchlistTabClickListener implements View.OnClickListener {
    public final WatchlistTabAdapter adapter;
    public final int position;

    public WatchlistTabClickListener(WatchlistTabAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    // Click throttling is woven in at build time by the AOP click aspect.
    @Override
    public void onClick(View v) {
        // The position comes from getTitleView's index, so tabs and pager pages must have the same
        // order and count.
        Watchlist.getPager(adapter.watchlist).setCurrentItem(position);
    }
}
