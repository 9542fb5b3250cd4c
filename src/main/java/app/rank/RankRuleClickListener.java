/*
 * Forwards clicks on the ranking rule icon to RankingFragment2.onRuleClick for the fragment given
 * at construction, which opens the reward dialog.
 */
package app.rank;

import android.view.View;

public class RankRuleClickListener implements View.OnClickListener {
    public final RankingFragment2 fragment;

    public RankRuleClickListener(RankingFragment2 rankingFragment2) {
        this.fragment = rankingFragment2;
    }

    @Override
    public void onClick(View v) {
        RankingFragment2.onRuleClick(this.fragment);
    }
}
