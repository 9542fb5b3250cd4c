/*
 * Supplies the tab strip for the Report screen: one colored title per entry in tabTitles and one
 * line indicator under the selected tab. Tapping a title goes through ReportTabClickListener,
 * which moves Report's view pager to that index.
 */
package app.mvp.report;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.report.Report;
import in.evvelio.videochat.widgets.LineGradientIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.util.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ReportTabAdapter extends CommonNavigatorAdapter {

    public final Report report;
    /**
     * The list is raw, and getTitleView casts each entry to CharSequence, so every entry must be
     * text.
     */
    public final List tabTitles;

    public ReportTabAdapter(Report report, List tabTitles) {
        this.report = report;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The title view blends from the normal hintColor to selected black as the pager scrolls
        // toward its index; its text is 16 sp.
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(report.getResources().getColor(R.color.hintColor));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(report,R.color.black));
        simplePagerTitleView.setText((CharSequence) tabTitles.get(index));
        // Each title gets a new listener that holds its own index, so a tap selects the matching
        // page.
        simplePagerTitleView.setOnClickListener(new ReportTabClickListener(ReportTabAdapter.this, index));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Both gradient ends are the same color, so the line is drawn solid. The 4 dp line height,
        // 8 dp x offset and 4 dp side padding are converted to pixels for the current screen
        // density by DensityUtils.dpToPx.
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        indicator.setMode(1);
        indicator.setGradientColors(Color.parseColor("#FF6041"), Color.parseColor("#FF6041"));
        indicator.setLineHeight(DensityUtils.dpToPx(4));
        indicator.setXOffset(DensityUtils.dpToPx(8));
        indicator.setPadding(DensityUtils.dpToPx(4), 0, DensityUtils.dpToPx(4), 0);
        return indicator;
    }

}
