/*
 * Hosts a two-page ViewPager with a tab indicator on top: page 0 lists followed users and page 1
 * lists followers. initViews builds the pager, the navigator and their binding, and initData then
 * jumps to the tab given by the intent.
 */
package in.evvelio.videochat.activity.mvp.me.watchlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import in.evvelio.videochat.R;

import app.followedlist.ui.FollowedListFragment;
import app.followers.view.FollowersFragment;
import ui.indicator.TabIndicatorBinder;
import app.ui.adapter.PagerAdapter2;
import app.ui.base.ToolbarActivity;
import app.watchlist.tabs.WatchlistTabAdapter;
import app.watchlist.tabs.WatchlistTabTitles;

public class Watchlist extends ToolbarActivity {

    public ViewPager pager;
    public MagicIndicator indicator;
    /**
     * A page index; it is read from the "title" intent extra and defaults to 0.
     */
    public int currentTab = 0;

    public static ViewPager getPager(Watchlist watchlist) {
        return watchlist.pager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watchlist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Uses pager, which initViews assigns, so this depends on initViews having run first.
            // ViewPager clamps the index, so for example 5 opens the last page (1).
            currentTab = getIntent().getIntExtra("title", 0);
            pager.setCurrentItem(currentTab);
        }
    }

    @Override
    public void initViews() {
        setTitle(R.string.wl_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        indicator = findViewById(R.id.indicator);
        pager = findViewById(R.id.viewPager);

        WatchlistTabTitles titles = new WatchlistTabTitles(this);
        // The order of this list sets the page indices, and the tab titles must follow the same
        // order.
        List<Fragment> list = new ArrayList<>();
        list.add(FollowedListFragment.createInstance(false));
        list.add(FollowersFragment.newInstance());
        pager.setAdapter(new PagerAdapter2(getSupportFragmentManager(), list));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new WatchlistTabAdapter(this, titles));
        // Adjust mode spreads the tabs evenly across the width, and follow-touch moves the
        // indicator while the pager is being dragged.
        navigator.setAdjustMode(true);
        navigator.setFollowTouch(true);
        indicator.setNavigator(navigator);

        TabIndicatorBinder.bind(indicator, pager);
    }
}
