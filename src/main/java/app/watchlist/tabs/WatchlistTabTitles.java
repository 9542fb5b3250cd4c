/*
 * Holds the two watchlist tab titles in fixed order, watchlist then favorite, each read from a
 * string resource through SC when constructed.
 */
package app.watchlist.tabs;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.watchlist.Watchlist;

import java.util.ArrayList;

public class WatchlistTabTitles extends ArrayList<String> {

    public final Watchlist watchlist;

    public WatchlistTabTitles(Watchlist watchlist) {
        this.watchlist = watchlist;
        add(SC.\u2cb1(R.string.watchlist));
        add(SC.\u2cb1(R.string.favorite));
    }
}
