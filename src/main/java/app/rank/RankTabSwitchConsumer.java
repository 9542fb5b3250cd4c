/*
 * Runs when a delay timer fires: moves RankingFragment's pager to its selectedIndex, then posts a
 * BundleEvent carrying the period-tab bundle and the rank type for subscribers to pick the inner
 * tab.
 */
package app.rank;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import app.event.model.BundleEvent;

import io.reactivex.functions.Consumer;

public class RankTabSwitchConsumer implements Consumer<Long> {

    public final RankingFragment fragment;
    public final Bundle tabBundle;
    public final int tabIndex;

    public RankTabSwitchConsumer(RankingFragment fragment, Bundle tabBundle, int tabIndex) {
        this.fragment = fragment;
        this.tabBundle = tabBundle;
        this.tabIndex = tabIndex;
    }

    @Override
    public void accept(Long aLong) {
        // selectedIndex is read when the timer fires, not when this consumer was built.
        RankingFragment.getViewPager(fragment).setCurrentItem(RankingFragment.getSelectedIndex(fragment));
        EventBus.getDefault().post(new BundleEvent(tabBundle, tabIndex));
    }
}
