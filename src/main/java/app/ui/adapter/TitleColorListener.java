/*
 * Restyles one tab title when the navigator selects or deselects its tab. Selection sets 14 sp
 * text in the black2 color, and deselection sets 13 sp in font_color_tint. The color is looked up
 * through the context held by the owning TabNavigatorAdapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import in.evvelio.videochat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TitleColorListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final TextView titleView;
    public final TabNavigatorAdapter adapter;

    public TitleColorListener(TabNavigatorAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the sizes follow the user's font scale.
        this.titleView.setTextSize(2, 14.0f);
        TextView textView = this.titleView;
        TabNavigatorAdapter tabNavigatorAdapter = this.adapter;
        Context context = TabNavigatorAdapter.getContext(tabNavigatorAdapter);
        textView.setTextColor(context.getResources().getColor(R.color.black2));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Restores the unselected look; its size and color pair with the values set in onSelected.
        this.titleView.setTextSize(2, 13.0f);
        TextView textView = this.titleView;
        TabNavigatorAdapter tabNavigatorAdapter = this.adapter;
        Context context = TabNavigatorAdapter.getContext(tabNavigatorAdapter);
        textView.setTextColor(context.getResources().getColor(R.color.font_color_tint));
    }

    /**
     * Both progress callbacks are empty, so the style jumps at select or deselect instead of
     * easing during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
