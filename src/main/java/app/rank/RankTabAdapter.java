/*
 * Supplies the tab strip for RankingFragment: one colour-fading title per entry in the fragment's
 * titles list, plus one gradient underline indicator. Tapping a title moves the fragment's view
 * pager to that index through RankTabClickListener.
 */
package app.rank;

import android.content.Context;

import in.evvelio.videochat.R;
import in.evvelio.videochat.widgets.ColorTransitionPagerTitleView;
import in.evvelio.videochat.widgets.LineGradientIndicator;

import app.util.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class RankTabAdapter extends CommonNavigatorAdapter {

    public final RankingFragment fragment;

    public RankTabAdapter(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null titles list, as before initViews sets it, yields zero tabs instead of a
        // NullPointerException.
        return RankingFragment.getTitles(fragment) == null ? 0 : RankingFragment.getTitles(fragment).size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(fragment.getResources().getColor(R.color.c_9cb6d3));
        simplePagerTitleView.setSelectedColor(fragment.getResources().getColor(R.color.c_fd748f));
        simplePagerTitleView.setText((CharSequence) RankingFragment.getTitles(fragment).get(index));
        // The selected title is drawn at 17 and the others at 14, alongside the fade between the
        // two colours above.
        simplePagerTitleView.setSelectedTextSize(17);
        simplePagerTitleView.setNormalTextSize(14);
        // Each title gets its own listener holding its index, so a tap opens the matching page.
        simplePagerTitleView.setOnClickListener(new RankTabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        // Sizes are given in dp and converted to pixels for the current screen.
        indicator.setRoundRadius(DensityUtils.dpToPx(1.5f));
        indicator.setXOffset(DensityUtils.dpToPx(-5.0f));

        // Both gradient ends use the same colour, so the line shows one solid colour.
        indicator.setGradientColors(fragment.getResources().getColor(R.color.c_fd748f), fragment.getResources().getColor(R.color.c_fd748f));
        indicator.setLineHeight(DensityUtils.dpToPx(3.0f));
        indicator.setMode(1);
        indicator.setLineWidth(DensityUtils.dpToPx(32));

        return indicator;
    }
}
