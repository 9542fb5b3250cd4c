/*
 * Page change listener that handles only onPageSelected, passing the new page index straight to
 * the indicator as its active marker; the scroll and state callbacks keep
 * SimpleOnPageChangeListener's empty defaults.
 */
package app.dialog;

import androidx.viewpager.widget.ViewPager;

import in.evvelio.videochat.widgets.PageIndicator;

/**
 * Moves the page indicator's active dot to the page the gift pager settles on.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PageIndicator pageIndicator;

    public PageChangeListener(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    @Override
    public void onPageSelected(int position) {
        pageIndicator.setActiveMarker(position);
    }
}
