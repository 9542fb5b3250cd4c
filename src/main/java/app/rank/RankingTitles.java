/*
 * Three tab titles for RankingFragment from string resource ids in hour, day, week order; their
 * count must match the three pages that fragment builds.
 */
package app.rank;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;

import java.util.ArrayList;

public class RankingTitles extends ArrayList<String> {

    public final RankingFragment fragment;

    public RankingTitles(RankingFragment fragment) {
        this.fragment = fragment;
        add(SC.ⲱ(R.string.C216_TITLE_HOUR));
        add(SC.ⲱ(R.string.C216_TITLE_DAY));
        add(SC.ⲱ(R.string.C216_TITLE_WEEK));
    }
}
