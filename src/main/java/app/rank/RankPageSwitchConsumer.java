package app.rank;

import u423c.u1241.ud08.ud08_2;

/**
 * Moves the pager to the stored page once the delayed timer fires.
 */
public class RankPageSwitchConsumer implements ud08_2<Long> {

    public final RankingFragment2 fragment;

    public RankPageSwitchConsumer(RankingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        RankingFragment2.getViewPager(fragment).setCurrentItem(RankingFragment2.getPageIndex(fragment));
    }
}
