/*
 * Builds the period tab titles for one RankingFragment2 from string resource ids in hour, day,
 * week order, the same order and skip rule RankPageList uses for pages.
 */
package app.rank;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;

import java.util.ArrayList;

public class RankTabTitles extends ArrayList<String> {

    public final RankingFragment2 fragment;

    public RankTabTitles(RankingFragment2 fragment) {
        this.fragment = fragment;
        // Type 3 has no hourly tab.
        if (RankingFragment2.getType(fragment) != 3) {
            add(SC.ⲱ(R.string.C244_TITLE_HOUR));
        }
        add(SC.ⲱ(R.string.C244_TITLE_DAY));
        add(SC.ⲱ(R.string.C244_TITLE_WEEK));
    }
}
