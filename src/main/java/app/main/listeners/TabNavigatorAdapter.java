/*
 * Supplies the MagicIndicator navigator with one bold 14sp title view per entry in titles and a
 * single line indicator in the selected-tab color. Each title view gets a TabClickListener
 * carrying its index, so a tap switches the pager.
 */
package app.main.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import app.util.DensityUtils;

import in.evvelio.videochat.R;
import in.evvelio.videochat.widgets.LineGradientIndicator;
import in.evvelio.videochat.widgets.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
  public final MainTabFragment fragment;
  public final List titles;

  public TabNavigatorAdapter(MainTabFragment fragment, List titles) {
    this.fragment = fragment;
    this.titles = titles;
  }

  @Override public int getCount() {
    // The three titles from TabTitleList give three tabs, indexes 0 to 2.
    return titles.size();
  }

  @Override public IPagerTitleView getTitleView(Context context, final int index) {
    ScaleTransitionPagerTitleView simplePagerTitleView =
        new ScaleTransitionPagerTitleView(context);
    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    // index must be below titles.size(), and the cast assumes the raw list holds CharSequence
    // values.
    simplePagerTitleView.setText((CharSequence) titles.get(index));
    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    simplePagerTitleView.setNormalColor(fragment.getResources().getColor(R.color.tab_normal));
    simplePagerTitleView.setSelectedColor(fragment.getResources().getColor(R.color.tab_selected));
    simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));

    return simplePagerTitleView;
  }

  @Override public IPagerIndicator getIndicator(Context context) {
    LineGradientIndicator indicator = new LineGradientIndicator(context);
    indicator.setRoundRadius(DensityUtils.dp(1.5f));
    indicator.setXOffset(DensityUtils.dp(-5f));
    // Both gradient stops use the same color, so the line is drawn as one solid color.
    indicator.setGradientColors(
        fragment.getResources().getColor(R.color.tab_selected),
        fragment.getResources().getColor(R.color.tab_selected)
    );
    indicator.setLineHeight(DensityUtils.dp(3f));
    indicator.setMode(1);
    indicator.setLineWidth(DensityUtils.dp(32f));
    return indicator;
  }
}
