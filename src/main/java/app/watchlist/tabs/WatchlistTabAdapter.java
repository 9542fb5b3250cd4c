/*
 * Builds the tab strip for the watchlist screen: one colour-transition title for each entry in the
 * titles list, plus one gradient line indicator. Each title's click listener keeps its index, so a
 * tap moves the watchlist pager to that page. Colours come from the watchlist's resources, and
 * sizes are converted from dp to pixels.
 */
package app.watchlist.tabs;

import android.content.Context;
import android.util.TypedValue;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.watchlist.Watchlist;
import in.evvelio.videochat.widgets.LineGradientIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.util.DensityUtils;

public class WatchlistTabAdapter extends CommonNavigatorAdapter {


    public final Watchlist watchlist;
    /**
     * Raw list; getTitleView casts each element to CharSequence, so entries must be strings or
     * other char sequences.
     */
    public final List titles;

    public WatchlistTabAdapter(Watchlist watchlist, List titles) {
        this.watchlist = watchlist;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(watchlist.getResources().getColor(R.color.gray_text_title_v2));
        colorTransitionPagerTitleView.setSelectedColor(watchlist.getResources().getColor(R.color.text_title_color));
        colorTransitionPagerTitleView.setText((CharSequence) titles.get(i));
        colorTransitionPagerTitleView.setOnClickListener(new WatchlistTabClickListener(this, i));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator  linePagerIndicator = new LineGradientIndicator(context);
        linePagerIndicator.setMode(1);
        // Both gradient ends use the same colour, so the line draws as one solid colour.
        linePagerIndicator.setGradientColors(watchlist.getResources().getColor(R.color.progress_v2), watchlist.getResources().getColor(R.color.progress_v2));
        // After dpToPx conversion, the line is 4 dp tall, with an 8 dp horizontal offset and 4 dp
        // padding on each side.
        linePagerIndicator.setLineHeight(DensityUtils.dpToPx(4));
        linePagerIndicator.setXOffset(DensityUtils.dpToPx(8));
        linePagerIndicator.setPadding(DensityUtils.dpToPx(4), 0, DensityUtils.dpToPx(4), 0);
        return linePagerIndicator;


    }
}
