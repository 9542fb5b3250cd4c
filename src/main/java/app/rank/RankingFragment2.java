/*
 * Hosts the ranking pages in a ViewPager with a tab strip above it, opening on the second page.
 * The ranking type comes from the arguments; type 1 shows a rule button whose dialog uses the last
 * reward received as a RewardEvent, which child pages post. A BundleEvent with the same type
 * schedules a page switch after 1200 ms; the pending timer lives in disposables and is cancelled
 * in onDestroy.
 */
package app.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.RankResponse;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.event.model.BundleEvent;
import app.event.model.RewardEvent;
import app.ui.base.LazyFragment;
import app.util.RxTimer;
import app.dialog.DialogHelper;
import app.ui.adapter.FragmentListPagerAdapter;
import app.ui.adapter.TabNavigatorAdapter;
import ui.indicator.TabIndicatorBinder;

/**
 * show the rank page.
 */

public class RankingFragment2 extends LazyFragment {

    public ViewPager viewPager;
    public MagicIndicator tabIndicator;

    /**
     * The type is stored under the key "fragment_rank_pos", which initViews reads back as mType;
     * the position goes under "index".
     */
    public static RankingFragment2 newInstance(int type, int pos) {
        Bundle args = new Bundle();
        args.putInt("fragment_rank_pos", type);
        args.putInt("index", pos);
        RankingFragment2 fragment = new RankingFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static accessors give package helper classes such as RankRuleClickListener access to
     * this fragment's fields and dialog.
     */
    public static void onRuleClick(RankingFragment2 fragment) {
        fragment.showRewardDialog();
    }

    public static ViewPager getViewPager(RankingFragment2 fragment) {
        return fragment.viewPager;
    }

    public static int getType(RankingFragment2 fragment) {
        return fragment.mType;
    }

    public static int getPageIndex(RankingFragment2 fragment) {
        return fragment.pageIndex;
    }

    /**
     * Page to switch to, set by handlePageSwitch before its timer starts.
     */
    public int pageIndex;
    public int mType = 0;

    public List<RankingChildFragment> mFragments;

    public List<String> titles;
    public TabNavigatorAdapter titleAdapter;
    public FragmentListPagerAdapter<RankingChildFragment> mAdapter;

    public CompositeDisposable disposables = new CompositeDisposable();

    public ImageView ruleButton;
    /**
     * Latest reward from a RewardEvent; null until one arrives.
     */
    public RankResponse.Reward reward;

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Disposing before super cancels any page switch still waiting on its timer.
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RewardEvent event) {
        this.reward = event.reward;
    }

    /**
     * Does nothing while no reward has arrived, so the rule button has no effect until a child
     * page posts one.
     */
    public final void showRewardDialog() {
        if (reward != null) {
            FragmentActivity activity = getActivity();
            RankResponse.Reward reward = this.reward;
            DialogHelper.showStatsDialog(activity, reward.first, reward.second, reward.third, reward.update_time);
        }
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        viewPager = (ViewPager) findViewById(R.id.ranking_vp);
        tabIndicator = (MagicIndicator) findViewById(R.id.ranking_tt);

        ruleButton = (ImageView) findViewById(R.id.ranking_rule_icon);

        // Without this key the type defaults to 2, which hides the rule button.
        mType = bundle.getInt("fragment_rank_pos", 2);
        if (mType == 1) {
            ruleButton.setVisibility(View.VISIBLE);
        } else {
            ruleButton.setVisibility(View.GONE);
        }
        ruleButton.setOnClickListener(new RankRuleClickListener(this));
        mFragments = new RankPageList(this);
        titles = new RankTabTitles(this);

        mAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        titleAdapter = new TabNavigatorAdapter(getContext(),
                titles, 24, 18, 1);
        // A tab click selects the pager page at the same position.
        titleAdapter.setListener((v, pos) -> {
            viewPager.setCurrentItem(pos);
        });
        commonNavigator.setAdapter(titleAdapter);
        commonNavigator.setAdjustMode(true);
        tabIndicator.setNavigator(commonNavigator);

        TabIndicatorBinder.bind(tabIndicator, viewPager);

        // Starts on the second page rather than the first.
        viewPager.setCurrentItem(1);
    }

    /**
     * Nothing loads here; each child page starts its own request in its own lazyLoad.
     */
    @Override
    public void lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BundleEvent bundleEvent) {
        // Events for other ranking types are ignored.
        if (bundleEvent.type == mType) {
            handlePageSwitch(bundleEvent.bundle);
        }
    }

    public void handlePageSwitch(Bundle bundle) {
        if (bundle != null) {
            // A bundle without "index" yields 0, the first page; a null bundle schedules nothing.
            pageIndex = bundle.getInt("index");

            // The consumer receives this fragment and runs after 1200 ms; keeping the disposable
            // lets onDestroy cancel it.
            Disposable disposable = RxTimer.millisTimer(1200L).subscribe(new RankPageSwitchConsumer(this));
            disposables.add(disposable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking2;
    }
}
