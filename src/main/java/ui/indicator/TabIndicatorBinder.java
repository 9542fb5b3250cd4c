/*
 * Wires an indicator to a pager by adding a forwarding listener; each call adds another listener.
 */
package ui.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binder indicator to pager
 *
 */
public class TabIndicatorBinder {

    public static void bind(MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new PageChangeForwarder(indicator));
    }

}
