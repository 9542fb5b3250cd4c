/*
 * Hosts the top-level ranking screen: a view pager of three RankingFragment2 pages with rank types
 * 2, 1 and 3 in that order, and a matching tab strip. initViews builds the pages, titles, adapter
 * and indicator. An ExtrasEvent bundle later picks a page and a period tab; the choice is applied
 * after a timer through RankTabSwitchConsumer, whose subscription is held in disposables and
 * disposed in onDestroy.
 */
package app.rank;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import in.evvelio.videochat.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.model.ExtrasEvent;
import app.ui.adapter.FragmentListPagerAdapter;
import app.ui.base.LazyFragment;
import app.util.DensityUtils;
import app.util.RxTimer;
import app.util.SceneTracker;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import io.reactivex.disposables.CompositeDisposable;

public class RankingFragment extends LazyFragment {

    public ViewPager viewPager;
    public MagicIndicator indicator;
    public List<RankingFragment2> mFragments;
    public RankingFragment2 hourFragment;
    public RankingFragment2 dayFragment;
    public RankingFragment2 weekFragment;
    /**
     * Page index from 0 to 2; it stays 0 until setTabFromBundle maps a known type, and is applied
     * both in initViews and by the timer consumer.
     */
    public int selectedIndex;

    public List<String> titles;
    public FragmentListPagerAdapter<RankingFragment2> mAdapter;

    public CompositeDisposable disposables;

    {
        // Created in an instance initializer, so it exists as soon as the fragment is constructed,
        // before setTabFromBundle can add to it.
        disposables = new CompositeDisposable();
    }

    public static Fragment newInstance() {
        return new RankingFragment();
    }

    public static int getSelectedIndex(RankingFragment fragment) {
        return fragment.selectedIndex;
    }

    public static ViewPager getViewPager(RankingFragment fragment) {
        return fragment.viewPager;
    }

    public static List getTitles(RankingFragment fragment) {
        return fragment.titles;
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Cancels a pending tab-switch timer so it cannot move the pager after the fragment is
            // destroyed.
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtrasEvent event) {
        setTabFromBundle((event.bundle));
    }

    @Override
    public void initViews() {
        //bind the views.
        DensityUtils.bindViews(this, findViewById(R.id.header));
        viewPager = findViewById(R.id.rank_viewpager);
        indicator = findViewById(R.id.indicator);

        mFragments = new ArrayList<>();

        // Pages 0, 1 and 2 hold types 2, 1 and 3; setTabFromBundle uses this same type-to-index
        // mapping.
        hourFragment = RankingFragment2.newInstance(2, 0);
        dayFragment = RankingFragment2.newInstance(1, 0);
        weekFragment = RankingFragment2.newInstance(3, 0);

        mFragments.add(hourFragment);
        mFragments.add(dayFragment);
        mFragments.add(weekFragment);

        // Titles must have as many entries as mFragments so every tab has a page.
        titles = new RankingTitles(this);

        // Adapter
        mAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new RankTabAdapter(this));
        navigator.setAdjustMode(true);
        indicator.setNavigator(navigator);

        ViewPagerHelper.bind(indicator, viewPager);
        ViewPagerHelper.bind(indicator, viewPager);

        // Applies any index chosen before the views existed; for a new fragment this is 0.
        viewPager.setCurrentItem(selectedIndex);

    }

    @Override
    public void onVisibleLoad() {
        super.onVisibleLoad();
    }

    @Override
    public void lazyLoad() {
        SceneTracker.onSceneChanged(0);
    }

    // Picks the page for the bundle's rank type and the period tab ("h", "d", "w") inside it.
    public void setTabFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int type = bundle.getInt("type");
        // An unknown type leaves selectedIndex at its previous value.
        if (type == 2) {
            selectedIndex = 0;
        } else if (type == 1) {
            selectedIndex = 1;
        } else if (type == 3) {
            selectedIndex = 2;
        }
        String pos = bundle.getString("pos");

        Bundle tabBundle = new Bundle();
        // The type-3 page has no hour tab, so "d" maps to 0, "w" to 1 and anything else to 0.
        // Example: type 3 with pos "w" gives selectedIndex 2 and index 1.
        if (selectedIndex == 2) {
            int index = 0;
            if (!TextUtils.equals("d", pos)) {
                if (TextUtils.equals("w", pos)) {
                    index = 1;
                }
            }
            tabBundle.putInt("index", index);
        } else {
            // Other pages: "h", a missing pos or any other value give 0, "d" gives 1, "w" gives 2.
            int index = 0;
            if (TextUtils.equals("h", pos)) {
            } else if (TextUtils.equals("d", pos)) {
                index = 1;
            } else if (TextUtils.equals("w", pos)) {
                index = 2;
            }
            tabBundle.putInt("index", index);
        }

        // The switch waits for the timer; the subscription is kept in disposables so onDestroy can
        // cancel it, and the event carries the type rather than selectedIndex.
        disposables.add(RxTimer.millisTimer(1000)
                .subscribe(new RankTabSwitchConsumer(this, tabBundle, type)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking;
    }

}
