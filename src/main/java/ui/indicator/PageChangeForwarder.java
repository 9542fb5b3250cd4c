/*
 * Relays each ViewPager page-change callback, with its arguments unchanged, to a single
 * MagicIndicator so the indicator moves in step with the pager. The indicator is the forwarder's
 * only state.
 */
package ui.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Forwards ViewPager callback to a MagicIndicator
 *
 */
public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    /**
     * Fixed at construction; a null indicator fails on the first callback.
     */
    public final MagicIndicator indicator;

    public PageChangeForwarder(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }
}
