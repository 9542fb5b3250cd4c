/*
 * Builds the period child pages for one RankingFragment2, each starting at page 1, in hour, day,
 * week order to match RankTabTitles so tab and page indexes line up.
 */
package app.rank;

import java.util.ArrayList;

public class RankPageList extends ArrayList<RankingChildFragment> {

    public final RankingFragment2 fragment;

    public RankPageList(RankingFragment2 fragment) {
        this.fragment = fragment;
        // Type 3 has no hourly page.
        if (RankingFragment2.getType(fragment) != 3) {
            add(RankingChildFragment.newInstance(RankingFragment2.getType(fragment), "h", 1));
        }
        // For type 3 the day page sits at index 0 and the week page at 1.
        add(RankingChildFragment.newInstance(RankingFragment2.getType(fragment), "d", 1));
        add(RankingChildFragment.newInstance(RankingFragment2.getType(fragment), "w", 1));
    }
}
