/*
 * Builds the host income report screen by hand: a toolbar, a 44dp tab strip and a pager that fills
 * the rest of the column. The pager holds two IncomeFragment pages, built with types 0 and 1. The
 * tab titles come from a ReportTabAdapter fed by a ReportReasonList. The order in onCreate
 * matters: the views must be in the content view before the action bar and the status bar are set
 * up, and the pager needs its adapter before the indicator is bound to it.
 */
package in.evvelio.videochat.activity.mvp.me.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import in.evvelio.videochat.R;

import app.mvp.report.IncomeFragment;
import app.mvp.report.ReportReasonList;
import app.mvp.report.ReportTabAdapter;
import app.ui.adapter.PagerAdapter2;
import app.ui.base.ToolbarActivity;
import ui.indicator.TabIndicatorBinder;

/**
 * Host income report (the female "credits record" entry): two tabs, income amounts (IncomeFragment
 * type 0) and call/chat time (type 1). No layout is named for it, so the views are built in code.
 */
public class Report extends ToolbarActivity {

    /**
     * Assigned only in onCreate; it stays null until then, and getViewPager returns that value.
     */
    public ViewPager viewPager;
    public MagicIndicator indicator;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Report.class));
    }

    /**
     * Static accessor so code outside this class can reach the pager without touching the field.
     */
    public static ViewPager getViewPager(Report report) {
        return report.viewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getLayoutId() is 0, so BaseActivity sets no content and calls none of the init steps.
        super.onCreate(savedInstanceState);
        // The screen is a vertical column: toolbar, then indicator, then pager.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new MagicIndicator(this);
        // View state is saved and restored by view id, so both views built in code get fixed
        // resource ids.
        indicator.setId(R.id.indicator);
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * getResources().getDisplayMetrics().density)));
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.viewPager);
        // A height of 0 with weight 1 makes the pager take all the height the toolbar and
        // indicator leave.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The built toolbar becomes the action bar only when the theme has not already supplied
        // one.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Called after setContentView, once the views it styles exist.
        initStatusBar();

        // Page index i belongs to tab index i, so the order of this list decides which tab shows
        // which income type.
        List<Fragment> pages = new ArrayList<>();
        pages.add(IncomeFragment.newInstance(0));
        pages.add(IncomeFragment.newInstance(1));
        viewPager.setAdapter(new PagerAdapter2(getSupportFragmentManager(), pages));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new ReportTabAdapter(this, new ReportReasonList(this)));
        // Adjust mode spreads the tabs over the full width of the indicator.
        navigator.setAdjustMode(true);
        indicator.setNavigator(navigator);
        // Runs last, after both the pager adapter and the navigator are in place.
        TabIndicatorBinder.bind(indicator, viewPager);
    }
}
