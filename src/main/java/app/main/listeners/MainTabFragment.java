/*
 * Hosts the main tab screen: a ViewPager of three child fragments (user list, explore, followed
 * list) under a tab indicator whose titles come from TabTitleList, plus a top bar and VIP banner
 * shown only to logged-in users. initViews looks up the views and must run before init, because
 * init dereferences topBar, viewPager and tabIndicator while wiring the pager, indicator, click
 * listeners and the scroll-driven placeholder fade. The VIP banner is refreshed the same way at
 * view setup, on each visible load and on each SignalEvent, choosing the discount or pay drawable
 * from UserManager flags.
 */
package app.main.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.EmptyMarker;
import app.event.model.SignalEvent;
import app.followedlist.ui.FollowedListFragment;
import app.ui.adapter.PagerAdapter2;
import app.ui.base.LazyFragment;
import app.user.UserManager;
import app.util.DensityUtils;
import app.util.SceneTracker;
import app.util.ViewUtils;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabFragment extends LazyFragment {

  public ImageView vipIcon;
  public RelativeLayout topBar;
  public ViewPager viewPager;
  public MagicIndicator tabIndicator;

  public EmptyMarker controller;

  public View placeholderView;


  public static MainTabFragment newInstance(){
    Bundle args = new Bundle();
    MainTabFragment fragment = new MainTabFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Static accessors let AlphaUpdateListener and TabClickListener reach the placeholder and the
   * pager; placeholderView stays null until init has run.
   */
  public static View getPlaceholderView(MainTabFragment fragment) {
    return fragment.placeholderView;
  }

  public static ViewPager getViewPager(MainTabFragment fragment) {
    return fragment.viewPager;
  }

  @Override
  public void init() {
    topBar.setOnClickListener(new VideoChatClickListener(this));
    placeholderView = findViewById(R.id.placeholder);

    CommonNavigator navigator = new CommonNavigator(getContext());
    // Titles and fragments are matched by index: title 0 labels the user list page, 1 the explore
    // page and 2 the followed list.
    List<String> titles = new TabTitleList(this);

    List<Fragment> fragments = new ArrayList<>();
    UserListFragment anchorFragment = UserListFragment.newInstance(0);
    // Only the first page reports scrolling, so only scrolling on that page fades the placeholder.
    anchorFragment.setCallback(new AlphaUpdateListener(this));
    fragments.add(anchorFragment);
    fragments.add(ExploreFragment.newInstance());
    fragments.add(FollowedListFragment.newInstance());
    PagerAdapter2 viewPagerAdapter = new PagerAdapter2(getChildFragmentManager(), fragments);
    viewPager.setAdapter(viewPagerAdapter);

    navigator.setAdapter(new TabNavigatorAdapter(this, titles));
    navigator.setAdjustMode(true);
    tabIndicator.setNavigator(navigator);
    // bind keeps the indicator in step with swipes; tab taps go the other way, through
    // TabClickListener calling setCurrentItem.
    ViewPagerHelper.bind(tabIndicator, viewPager);

    viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveUpdateIconGet2000(SignalEvent event) {


    // vipIcon is null until initViews runs, so events arriving earlier change nothing; topBar is
    // left untouched here, unlike in initViews.
    if (vipIcon != null) {
      if (UserManager.getManager().isLoggedIn()) {
        ViewUtils.setVisibility(vipIcon, View.VISIBLE);
        // Example: isGclid true and isOver24 false gives banner_discount; every other combination
        // gives banner_pay.
        vipIcon.setImageResource(UserManager.getManager().isGclid() && !UserManager.getManager().isOver24() ? R.drawable.banner_discount : R.drawable.banner_pay);
      } else {
        ViewUtils.setVisibility(vipIcon, View.GONE);
      }
    }

  }

  @Override
  public void initViews() {
    DensityUtils.applyStatusBarPadding(this, findViewById(R.id.header));
    this.viewPager = (ViewPager) findViewById(R.id.content_view);
    this.tabIndicator = (MagicIndicator) findViewById(R.id.tab_container);
    this.topBar = (RelativeLayout) findViewById(R.id.quick_tab_container);
    this.vipIcon = (ImageView) findViewById(R.id.vip_icon);

    // Logged-out users see neither the top bar nor the VIP banner.
    if (UserManager.getManager().isLoggedIn()) {
      ViewUtils.setVisibility(vipIcon, View.VISIBLE);
      ViewUtils.setVisibility(topBar, View.VISIBLE);
      vipIcon.setImageResource(UserManager.getManager().isGclid() && !UserManager.getManager().isOver24() ? R.drawable.banner_discount : R.drawable.banner_pay);
    } else {
      ViewUtils.setVisibility(vipIcon, View.GONE);
      ViewUtils.setVisibility(topBar, View.GONE);
    }

  }

  @Override
  public void onVisibleLoad() {
    super.onVisibleLoad();
    // Shows the views and returns only when logged in and vipIcon exists; every other case falls
    // through and hides both views.
    if (UserManager.getManager().isLoggedIn()) {
      if (vipIcon != null) {
        ViewUtils.setVisibility(vipIcon, View.VISIBLE);
        ViewUtils.setVisibility(topBar, View.VISIBLE);
        vipIcon.setImageResource(UserManager.getManager().isGclid() && !UserManager.getManager().isOver24() ? R.drawable.banner_discount : R.drawable.banner_pay);
        return;
      }
    }
    ViewUtils.setVisibility(vipIcon, View.GONE);
    ViewUtils.setVisibility(topBar, View.GONE);
  }

  @Override
  public void lazyLoad() {
    SceneTracker.onSceneChanged(1);
  }

  public void setController(EmptyMarker controller) {
    this.controller = controller;
  }

  @Override
  public int getLayoutId() {
    return R.layout.ekiragment_video_chat_tab;
  }
}
