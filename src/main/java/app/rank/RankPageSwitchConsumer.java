/*
 * On each emitted tick, moves the fragment's view pager to its stored page index; the tick value
 * is ignored.
 */
package app.rank;

import io.reactivex.functions.Consumer;

public class RankPageSwitchConsumer implements Consumer<Long> {

    public final RankingFragment2 fragment;

    public RankPageSwitchConsumer(RankingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        RankingFragment2.getViewPager(fragment).setCurrentItem(RankingFragment2.getPageIndex(fragment));
    }
}
