/*
 * Shows a paged two-column grid of users, loads pages through a presenter, and plays preview
 * videos for the row sitting fully at the top of the visible list. Requests start in lazyLoad or
 * loadMore, which set the loading flag and page number. The presenter answers through showUsers,
 * onError or appendUsers, and showUsers merges held-back items, drops duplicates and updates
 * paging. playingPositions and each item's isPlayVideo flag together record what is playing. Two
 * RxJava timers are kept so they can be cancelled on pause, reload and destroy, and the static
 * methods at the end expose state and actions to code outside the class.
 */
package in.evvelio.videochat.activity.mvp.main.anchors;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.video.CustomManager;
import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.MainRadarHeartViewGroup;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.HotUserListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.dialog.DialogHelper;
import app.dialog.PageScrollListener;
import app.aop.SingleClick;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.util.RxTimer;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.user.UserManager;
import app.event.model.LoginEvent;
import app.main.listeners.MainTabFragment;
import app.anchors.AnchorItemClickHandler;
import app.anchors.AnchorScanConsumer;
import app.anchors.AnchorListCallback;
import app.anchors.AppBarOffsetListener;
import app.anchors.CenterImageTask;
import app.anchors.CountdownTickConsumer;
import app.anchors.ResetClickListener;
import app.anchors.ScrollStateListener;
import app.anchors.TouchUpListener;
import app.anchors.FlingListener;
import app.anchors.FragmentBinder;
import app.anchors.ItemChildClickListener;
import app.anchors.RefreshListener;
import app.anchors.TabSelectionListener;
import app.anchors.TabTitles;
import app.anchors.UserListPresenter;
import app.anchors.UserListView;
import app.anchors.ActionClickListener;
import app.anchors.VideoClearConsumer;
import app.ui.base.LazyFragment;

import common.util.log.Logger;
import io.reactivex.disposables.Disposable;
import in.evvelio.videochat.R;

// Logic to play videos after the list is scrolled
public class UserListFragment extends LazyFragment implements UserListView {

    /**
     * Read from the "area" argument in initViews or changed through setArea. It is sent with every
     * showItemsPaged request, but never with the filtered showItems path.
     */
    public int area = 0;

    /**
     * Chooses whether the match button cancels or starts a match. Nothing in this class assigns
     * it.
     */
    public boolean isMatching;
    public RecyclerView recyclerView;
    public WarningView warningView;
    public SwipeRefreshLayout swipeRefresh;
    public AnchorListCallback presenter;
    public HotUserListAdapter mAdapter;
    /**
     * Page number of the last request. It starts at 0 for female users and 1 for others, and is
     * undone in onError when a later page fails.
     */
    public int pageIndex = 0;
    /**
     * Guards against overlapping requests. lazyLoad and loadMore set it, and showUsers and onError
     * clear it.
     */
    public boolean loading = false;
    public DialogFragment loadingDialog;

    public StaggeredGridLayoutManager layoutManager;

    /**
     * Two adapter positions {i, i+1} whose items were last marked for playing, or null when
     * nothing is held. stopPlay resets it to null.
     */
    public int[] playingPositions;
    /**
     * Static, so every instance shares it. When set, autoPlay starts a video only if exactly one
     * item of the row is playable.
     */
    public static boolean autoPlayEnabled = false;

    /**
     * Up to five avatar URLs from the latest first page, passed to quick match.
     */
    public ArrayList<String> headUrls = new ArrayList<>();
    public PageScrollListener callback;
    /**
     * Visibility flag that the play-position search checks. While it is false, no row is chosen
     * and no delayed play is scheduled.
     */
    public boolean userVisible2;

    /**
     * Only written here. initViews sets it to 52dp plus the status bar, adding 36dp for non-female
     * users.
     */
    public int listTopOffset;

    /**
     * Items held back by appendUsers. insertPendingItems takes them from the front and removes
     * each one it places.
     */
    public UserListResponse pendingResponse;

    public MainRadarHeartViewGroup radarView;

    public TextView matchButton;

    /**
     * One-second timer started in onPause. It is disposed by lazyLoad and onDestroy, so a reload
     * within that second cancels it.
     */
    public Disposable refreshDisposable;
    /**
     * Pending delayed autoPlay. While it is non-null, scheduleAutoPlay will not start another one.
     */
    public Disposable playDisposable;

    /**
     * The area goes into the argument bundle so initViews can read it back after the fragment is
     * recreated.
     */
    public static UserListFragment newInstance(int area) {
        Bundle args = new Bundle();
        args.putInt("area", area);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Runs only for a logged-in user; otherwise the woven login check opens the login flow
    @SingleClick(userDefine = 1)
    private void onMatchBtnClick() {
        // The same button toggles, so its action depends on the current matching state.
        if (isMatching) {
            cancelMatch();
        } else {
            startMatch();
        }
    }

    public final void startMatch() {
    }

    public final void cancelMatch() {
    }

    public final void onQuickMatchBannerClick() {
        // The event name gets a suffix of "au" for female users and "an" for others.
        AnalyticsManager.getInstance().onEvent("evvelio_quick_match_banner_click_"
                + (UserManager.getManager().isFemale() ? "au" : "an"));
        Logger.i("data size=" + headUrls.size());
        // Female users who do not accept talk are not matched. They are sent to Main with position
        // 3 and shown a message instead.
        if (UserManager.getManager().isFemale() && !UserManager.getManager().isAcceptTalk()) {
            Intent intent = new Intent(getContext(), Main.class);
            intent.putExtra("position", 3);
            startActivity(intent);
            ToastUtil.show(SC.ⲱ(2131755306));
            return;
        }
        // Uses the avatar URLs gathered by collectHeadUrls, which may be empty before the first
        // page arrives.
        LoginManager.getInstance().quickMatch(getActivity(), headUrls);
    }

    /**
     * Picks the request method: true uses showItems without the area, false uses showItemsPaged
     * with the area.
     */
    public boolean getFilter() {
        return UserManager.getManager().isFilterHost();
    }

    /**
     * Returns the first pair {i, i+1} among the completely visible positions whose item view is
     * visible from its top edge and holds a playable item. It returns null while loading, when the
     * list is empty, when the fragment is not visible, or when a holder is not bound.
     */
    public final int[] getPlayPosition() {
        int[] res = null;
        if (loading) {
            return null;
        }
        if (recyclerView == null) {
            return null;
        }
        if (mAdapter == null) {
            return null;
        }
        if (mAdapter.getItemCount() == 0) {
            return null;
        }
        try {
            // Staggered grids give one position per column. Index 0 is used normally, and index 1
            // when the "is_ar" preference is set.
            int[] startPos = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] endPos = layoutManager.findLastCompletelyVisibleItemPositions(null);
            if (PreferenceUtils.getBoolean("is_ar", false)) {
                        // Steps by 2 so each pass looks at one pair. For example, first 2 and last
                        // 7 checks rows starting at 2, 4 and 6.
                        for (int i = startPos[1]; i <= endPos[1]; i += 2) {
                            // Visibility is checked before and after the holder lookup, so a
                            // hidden fragment stops the search at once.
                            if (!this.userVisible2) {
                                return null;
                            }
                            RecyclerView.ViewHolder recyclerView = this.recyclerView.findViewHolderForAdapterPosition(i);
                            if (recyclerView == null) {
                                return null;
                            }
                            if (!this.userVisible2) {
                                return null;
                            }
                            View view = recyclerView.itemView;
                            Rect rect = new Rect();
                            int top = view.getTop();
                            if (view.getLocalVisibleRect(rect)) {
                                // rect.top of 0 means the top of the item view is not clipped, so
                                // the row is fully shown from its top.
                                if (rect.top == 0) {
                                    int[] intArrayOf = new int[]{i, i + 1};
                                    try {
                                        if (this.hasPlayableItem(intArrayOf)) {
                                            return intArrayOf;
                                        }
                                        continue;
                                    } catch (Throwable ignored) {
                                        // If the playable check itself throws, the pair is still
                                        // returned, so a play attempt is made.
                                        return intArrayOf;
                                    }
                                }
                                continue;
                            } else {
                                continue;
                            }
                        }
                    return res;
            }
            // Same search as above, using the first column's positions.
            for (int i = startPos[0]; i <= endPos[0]; i += 2) {
                if (!userVisible2) {
                    return null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    // An unbound holder ends the whole search with null rather than skipping to
                    // the next row.
                    return null;
                }
                if (!userVisible2) {
                    return null;
                }
                View videoView = holder.itemView;
                Rect rect = new Rect();

                int top = videoView.getTop();

                if (videoView.getLocalVisibleRect(rect)) {
                    if (rect.top != 0) {
                        continue;
                    }
                    int[] pair = new int[2];
                    pair[0] = i;
                    pair[1] = i + 1;
                    try {
                        if (hasPlayableItem(pair)) {
                            return pair;
                        }
                    } catch (Throwable ignored) {
                        return pair;
                    }
                }

            }
        } catch (Throwable ignored) {
        }

        return res;
    }

    /**
     * True when either position of the pair is in range and holds a playable item. It is false
     * whenever the fragment is not visible.
     */
    public final boolean hasPlayableItem(final int[] pos) {
        if (!userVisible2) {
            return false;
        }
        boolean ok = false;
        try {
            if (pos[0] >= 0 && pos[0] < mAdapter.getItemCount() && isPlayable(mAdapter.getItem(pos[0]))) {
                ok = true;
            }
            if (pos[1] >= 0 && pos[1] < mAdapter.getItemCount() && isPlayable(mAdapter.getItem(pos[1]))) {
                ok = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Playable means a non-null item with a non-empty video URL that is either online (status not
     * 0) or marked virtual_online 1. Pending items get status 1 in insertPendingItems, so they
     * pass whenever they have a URL.
     */
    public static boolean isPlayable(UserListResponse.SingleChatBean item) {
        return item != null && !TextUtils.isEmpty(item.video_url) && (item.status != 0 || item.virtual_online == 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is torn down before the refresh timer, so no later response reaches
            // this view.
            presenter.onDestroy();
        }
        cancelRefreshTimer();
    }

    public final void cancelRefreshTimer() {
        if (refreshDisposable != null) {
            if (!refreshDisposable.isDisposed()) {
                refreshDisposable.dispose();
            }
            refreshDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onError(int errorCode, String msg) {
        loading = false;
        hideLoading();
        // With nothing shown, the warning view replaces the list. Otherwise only the load-more
        // footer shows failure.
        if (mAdapter.getData().isEmpty()) {
            warningView.showDefault();
            ViewUtils.setVisibility(recyclerView, View.GONE);
        } else {
            mAdapter.loadMoreFail();
            // Undoes the increment made by loadMore, so a retry asks for the same page again. For
            // example, page 3 fails and pageIndex goes back to 2.
            pageIndex--;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_user_list_failed");
    }

    @Override
    public void onPause() {
        super.onPause();

        // The delayed play is cancelled first; otherwise it could start a video after the fragment
        // is paused.
        cancelPlayTimer();
        stopPlay(true, "onPause");

        // The clear is delayed by one second and kept in refreshDisposable, so reloading or
        // destroying within that time cancels it.
        refreshDisposable = RxTimer.millisTimer(1000).subscribe(new VideoClearConsumer(this));
    }

    public void refresh() {
        // The radar scan is stopped even when the activity is finishing and no reload happens.
        radarView.stopScan();
        if (getActivity() != null && !getActivity().isFinishing()) {
            warningView.hide();
            lazyLoad();
        }
    }

    public void loadMore() {
        if (!loading) {
            loading = true;
            // The page number is raised before the request. onError lowers it again if the request
            // fails.
            pageIndex++;
            if (getFilter()) {
                presenter.showItems(false, pageIndex);
            } else {
                presenter.showItemsPaged(false, area, pageIndex);
            }
        }
    }

    @Override
    public void initViews() {

        if (getArguments() != null) {
            // Without arguments the area stays at its default of 0.
            area = getArguments().getInt("area", 0);
        }
        warningView = (WarningView) findViewById(R.id.money_detail_4d5);
        warningView.setActionListener(new ResetClickListener(this));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.user_list_fragment_356);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        mAdapter = new HotUserListAdapter();
        mAdapter.setOnItemClickListener(new AnchorItemClickHandler(this));
        mAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        swipeRefresh.setColorSchemeResources(R.color.refresh_scheme);
        // Header height: 52dp plus the status bar. It is used both as the header's minimum height
        // and as the refresh spinner's start point.
        int topOff = DensityUtils.dpToPx(52) + ImmersionBar.getStatusBarHeight(this);
        findViewById(R.id.user_list_fragment_1e0).setMinimumHeight(topOff);
        // The spinner travels from the header's bottom edge to 36dp below it.
        swipeRefresh.setProgressViewOffset(false, topOff, topOff + DensityUtils.dpToPx(36));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        mAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        // Two vertical columns. getPlayPosition reads one column's positions and takes each row as
        // positions i and i+1.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        recyclerView.setOnTouchListener(new TouchUpListener(this));
        recyclerView.setOnFlingListener(new FlingListener(this));
        recyclerView.setAdapter(mAdapter);
        // The new presenter is not stored here. The presenter field is only assigned in
        // setPresenter.
        new UserListPresenter(this);

        radarView = (MainRadarHeartViewGroup) findViewById(R.id.radar_view);

        matchButton = (TextView) findViewById(R.id.match_button);
        matchButton.setText(SC.ⲱ(2131755689));
        matchButton.setOnClickListener(new ActionClickListener(this));
        radarView.post(new CenterImageTask(this));
        Fragment parent = getParentFragment();
        if (parent instanceof MainTabFragment) {
            ((MainTabFragment) parent).setController(new FragmentBinder(this));
        }

        // This first value is always replaced by the branch below.
        listTopOffset = DensityUtils.dpToPx(52) + ImmersionBar.getStatusBarHeight(this);
        if (UserManager.getManager().isFemale()) {
            listTopOffset = DensityUtils.dpToPx(52) + ImmersionBar.getStatusBarHeight(this);
        } else {
            // The extra 36dp is given only to non-female users, the same users for whom setupTabs
            // shows the tab row.
            listTopOffset = DensityUtils.dpToPx(52) + ImmersionBar.getStatusBarHeight(this) + DensityUtils.dpToPx(36);
        }

        // Tabs are built after listTopOffset and the presenter are set up, but before the app bar
        // listener is added.
        setupTabs();

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

    }

    /**
     * Positions outside the data range or holding null items are ignored.
     */
    public void onItemClick(View view, int position) {
        if (position >= 0) {
            if (mAdapter != null && position < mAdapter.getData().size()) {
                UserListResponse.SingleChatBean item = mAdapter.getData().get(position);
                if (item != null) {
                    // Items merged in from the pending list carry this flag, so clicking one opens
                    // an avatar dialog instead of a home page.
                    if (item.isManToChaCha) {
                        DialogHelper.showAvatarDialog(getActivity(), item.head);
                    } else {
                        String aid = item.aid;
                        LoginManager.getInstance().toHomePageWithAid(getContext(), aid);
                        AnalyticsManager.getInstance().onEvent("evvelio_user_list_item_click");
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ewwfragment_userlist;
    }

    @Override
    public void setPresenter(AnchorListCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        // Returning false lets the base class skip its deferred loading. The first page comes from
        // refresh or outside callers through lazyLoad.
        return false;
    }

    @Override
    public void lazyLoad() {
        // Without a presenter nothing is requested and the loading flag stays false, so a later
        // call can still try.
        if (!loading && presenter != null) {
            loading = true;
            if (getFilter()) {
                // The first page is 0 for female users and 1 for others. showUsers resets
                // pageIndex to the same value.
                presenter.showItems(true, UserManager.getManager().isFemale() ? 0 : 1);
            } else {
                presenter.showItemsPaged(true, area, UserManager.getManager().isFemale() ? 0 : 1);
            }
            // A reload cancels the pending video clear scheduled by onPause.
            cancelRefreshTimer();
           EventBus.getDefault().post(new LoginEvent());
        }
    }

    public final void setupTabs() {
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.m_tab_layout);

        // Only non-female users see area tabs; for female users the method returns before building
        // any.
        if (!UserManager.getManager().isFemale()) {
            ViewUtils.setVisibility(mTabLayout, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(mTabLayout, View.GONE);
            return;
        }
        List<String> tabTitles = new TabTitles(this);
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.item_area_tab);
            View customView = tab.getCustomView();

            // Tabs whose custom view failed to inflate are never added, so tab indexes can run
            // short of title indexes.
            if (customView != null) {
                // Only the first tab is marked selected and colored. Its color is skipped when
                // there is no context.
                if (i == 0) {
                    if (getContext() != null) {
                        ViewUtils.setSelected(customView.findViewById(R.id.user_list_fragment_3e7), true);

                        ViewUtils.setTextColor((TextView) customView.findViewById(R.id.user_list_fragment_3e7),
                            ContextCompat.getColor(getContext(),
                                R.color.tab_text_selected));
                    }
                }
                ViewUtils.setText((TextView) customView.findViewById(R.id.user_list_fragment_3e7), tabTitles.get(i));
                mTabLayout.addTab(tab);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
    }

    @Override
    public void showUsers(boolean isFirstPage, final UserListResponse response) {

        ViewUtils.setVisibility(recyclerView, View.VISIBLE);
        AnalyticsManager.getInstance().onEvent("evvelio_user_list_succeed");

        // The flag is cleared before the null check, so a null response still lets a new request
        // start.
        loading = false;
        if (response == null) {
            return;
        }

        if (isFirstPage) {
            // All player instances are released before the list is replaced, since old holders may
            // still hold videos.
            CustomManager.clearAllVideo();
            // Resets paging to the first page number that lazyLoad used.
            pageIndex = UserManager.getManager().isFemale() ? 0 : 1;

            // Pending items are merged before setNewData so they arrive together with the first
            // page.
            insertPendingItems(response);

            mAdapter.setNewData(response.list);
            collectHeadUrls(response);
        } else {

            Iterator<UserListResponse.SingleChatBean> itt = response.list.iterator();

            while (itt.hasNext()) {
                UserListResponse.SingleChatBean item = itt.next();
                // Entries for the current user are dropped from later pages.
                boolean skip = TextUtils.equals(item.aid, UserManager.getManager().getUserId());
                if (skip) {
                    itt.remove();
                    continue;
                }

                // Each new item is compared by aid with every item already shown. This is a nested
                // scan, so its cost grows with pages times page size.
                List<UserListResponse.SingleChatBean> data = mAdapter.getData();
                Iterator<UserListResponse.SingleChatBean> data2 = data.iterator();
                while (data2.hasNext()) {
                    UserListResponse.SingleChatBean item2 = data2.next();
                    if (TextUtils.equals(item.aid, item2.aid)) {
                        itt.remove();
                        break;
                    }
                }
            }

            // On later pages, merging happens after duplicates are removed, so pending items are
            // never dropped as duplicates.
            insertPendingItems(response);

            mAdapter.addData(response.list);
        }
        // When nextPage is false, loading more is switched off; otherwise the footer resets for
        // the next page.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
            // An empty page with more to come is skipped at once when pageIndex is 0. For example,
            // a female user's empty page 0 triggers a request for page 1.
            if (response.list.size() == 0 && pageIndex == 0) {
                loadMore();
            }
        }
    }

    /**
     * Keeps the first up to five avatars, e.g. two items give two URLs. A null list leaves the
     * previous URLs and schedules nothing.
     */
    public final void collectHeadUrls(final UserListResponse responses) {
        if (responses.list == null) {
            return;
        }
        headUrls.clear();
        for (int i = 0; i < Math.min(5, responses.list.size()); i++) {
            headUrls.add(responses.list.get(i).head);
        }

        delayPresenterLoad();

    }

    public final void delayPresenterLoad() {
        // The one-second timer is handed to the presenter's subscriptions only when the presenter
        // is a UserListPresenter; otherwise nothing runs.
        if (presenter instanceof UserListPresenter) {
            ((UserListPresenter) presenter).addSubscription(RxTimer.millisTimer(1000).subscribe(new AnchorScanConsumer(this)));
        }
    }

    // Merges the pending items into the page, one after every few regular items
    public final void insertPendingItems(UserListResponse response) {
        // Does nothing until appendUsers has stored a response.
        if (pendingResponse != null) {
            for (int i = 0; i < response.list.size(); i++) {
                // Together with the loop's i++, this places pending items at 3, 7, 11 in the
                // growing list, leaving three regular items between them. For example, a six-item
                // page plus two pending items becomes regular, regular, regular, pending, regular,
                // regular, regular, pending.
                i += 3;
                if (pendingResponse.list.isEmpty()) {
                    break;
                }
                // The size check uses the list as it grows. No item goes after the last regular
                // item, so leftovers stay pending for the next page.
                if (i >= response.list.size()) {
                    break;
                }
                UserListResponse.SingleChatBean item = pendingResponse.list.get(0);
                // Status 1 counts as online in isPlayable, and the flag sends clicks to the avatar
                // dialog.
                item.status = 1;
                item.isManToChaCha = true;
                response.list.add(i, item);
                pendingResponse.list.remove(0);
            }
        }
    }

    /**
     * Finds the row to play, keeps the current one if it is still playing, and otherwise stops the
     * old row and marks and plays the new one.
     */
    public final void autoPlay(final String reason) {

        final int[] pos20 = getPlayPosition();


        try {
            // Rows are matched by their first position only. If either playable item of that row
            // still plays, nothing changes.
            if (playingPositions != null && pos20 != null && playingPositions[0] == pos20[0]) {
                UserListResponse.SingleChatBean item0 = mAdapter.getItem(playingPositions[0]);
                UserListResponse.SingleChatBean item1 = mAdapter.getItem(playingPositions[1]);
                boolean playing;
                if (isPlayable(item0)) {
                    if (!isPlayable(item1)) {
                        playing = item0.isPlayVideo;
                    } else {
                        playing = item0.isPlayVideo || item1.isPlayVideo;
                    }

                } else if (isPlayable(item1)) {
                    playing = item1.isPlayVideo;
                } else {
                    playing = false;
                }
                if (playing) {
                    return;
                }
            }
            if (playingPositions != null) {
                // The previous row is stopped even when no new row was found, so scrolling to a
                // row with no video stops playback.
                stopPlay(true, "stopLast");
            }

            if (pos20 == null) {
                return;
            }
            // The row is recorded before playback starts, so stopPlay can find it later even if
            // playing fails.
            playingPositions = pos20;
            UserListResponse.SingleChatBean item0 = mAdapter.getItem(playingPositions[0]);
            UserListResponse.SingleChatBean item1 = mAdapter.getItem(playingPositions[1]);
            Logger.d("autoPlay", "pos reason----------------");
            Logger.d("autoPlay", "pos reason--:" + reason + ",name=" + item0.name + ",url=" + item0.video_url + ",pos=" + playingPositions[0]);
            Logger.d("autoPlay", "pos reason--:" + reason + ",name=" + item1.name + ",url=" + item1.video_url + ",pos=" + playingPositions[1]);
            // With the static flag set, one video plays per row: item0 when only it is playable,
            // item1 when only it is playable, and none when both are. Without the flag, every
            // playable item in the row plays.
            if (autoPlayEnabled) {
                if (isPlayable(item0)) {
                    if (!isPlayable(item1)) {
                        item0.isPlayVideo = true;
                        mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), item0);
                    }
                } else if (isPlayable(item1)) {
                    item1.isPlayVideo = true;
                    mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), item1);
                }
            } else {
                if (isPlayable(item0)) {
                    item0.isPlayVideo = true;
                    mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), item0);
                }
                if (isPlayable(item1)) {
                    item1.isPlayVideo = true;
                    mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), item1);
                }
            }
        } catch (Throwable ignored) {
            
        }


    }

    public final void scheduleAutoPlay(final int delay, final String reason) {
        // The "is_show_video" preference at 0 turns off all auto play, whether delayed or
        // immediate.
        int playVideo = PreferenceUtils.getInt("is_show_video", 0);
        if (playVideo == 0) {
            return;
        }

        // A positive delay starts at most one pending timer, and only while the fragment is
        // visible. Zero or less plays at once.
        if (delay > 0) {
            if (playDisposable != null) {
                return;
            }
            if (userVisible2) {
                playDisposable = RxTimer.millisTimer(delay).subscribe(new CountdownTickConsumer(this, reason));
            }
        } else {
            autoPlay(reason);
        }
    }

    /**
     * Fraction of a 246dp scroll range, clamped to 1. For example, an offset of -123dp gives 0.5,
     * and -500dp gives 1.
     */
    public final float offsetRatioOf(int offset) {
        return Math.min(Math.abs((offset + 0F) / DensityUtils.dpToPx(246)), 1);
    }

    /**
     * Clears isPlayVideo on both recorded positions and, when clearView is true, shows the cover
     * on their holders. Positions that are out of range after data changes are skipped.
     */
    public final void stopPlay(final boolean clearView, final String reason) {
        Logger.d("stopPlay", "reason=" + reason);
        if (playingPositions != null) {
            try {
                if (playingPositions[0] >= 0 && playingPositions[0] < mAdapter.getItemCount()) {
                    UserListResponse.SingleChatBean item = mAdapter.getItem(playingPositions[0]);
                    if (item != null && item.isPlayVideo) {
                        item.isPlayVideo = false;
                        Logger.d("autoPlay", "pos=" + playingPositions[0] + ",name=" + item.name + ",url=" + item.video_url);
                        if (clearView) {
                            mAdapter.showCover((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), item);
                        }
                    }
                }

                if (playingPositions[1] >= 0 && playingPositions[1] < mAdapter.getItemCount()) {
                    UserListResponse.SingleChatBean item = mAdapter.getItem(playingPositions[1]);

                    if (item != null && item.isPlayVideo) {
                        Logger.d("autoPlay", "pos=" + playingPositions[1] + ",name=" + item.name + ",url=" + item.video_url);
                        item.isPlayVideo = false;
                        if (clearView) {
                            mAdapter.showCover((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), item);
                        }
                    }
                }

            } catch (Throwable ignored) {
            }
            // The row is forgotten even if clearing threw, so the next autoPlay starts fresh.
            playingPositions = null;
        }
    }

    public final void cancelPlayTimer() {
        if (playDisposable != null) {
            if (!playDisposable.isDisposed()) {
                playDisposable.dispose();
            }
            // Set to null so scheduleAutoPlay can schedule again.
            playDisposable = null;
        }
    }

    @Override
    public void showLoading() {
        if (warningView != null) {
            warningView.hide();
        }
        // This assumes initViews ran; unlike warningView, swipeRefresh is not null-checked.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (warningView != null) {
            warningView.hide();
        }
        swipeRefresh.setRefreshing(false);
        // Dismisses the dialog opened by showProgress type 2. The reference is kept afterwards.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgress(int type) {
        // Type 1 uses the pull-to-refresh spinner and type 2 a blocking dialog. Other values show
        // nothing.
        switch (type) {
            case 1:
                swipeRefresh.setRefreshing(true);
                break;
            case 2:
                loadingDialog = DialogHelper.showLoading(getActivity());
                break;
            default:
                break;
        }
    }

    public void setCallback(PageScrollListener callback) {
        this.callback = callback;
    }

    @Override
    public void appendUsers(UserListResponse userListResponse) {
        // Replaces any earlier pending response. Its items appear only when the next showUsers
        // merges them.
        this.pendingResponse = userListResponse;
    }

    // Static accessors to the fragment's state and actions
    public static PageScrollListener getCallback(UserListFragment fragment) {
        return fragment.callback;
    }

    public static void stopRefreshTimer(UserListFragment fragment) {
        fragment.cancelRefreshTimer();
    }

    public static void cancelPlayTimerFor(UserListFragment fragment) {
        fragment.cancelPlayTimer();
    }

    public static boolean isUserVisible(UserListFragment fragment) {
        return fragment.userVisible2;
    }

    public static ArrayList<String> getHeadUrls(UserListFragment fragment) {
        return fragment.headUrls;
    }

    public static boolean isLoading(UserListFragment fragment) {
        return fragment.loading;
    }

    public static MainRadarHeartViewGroup getRadarView(UserListFragment fragment) {
        return fragment.radarView;
    }

    public static SwipeRefreshLayout getSwipeRefresh(UserListFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static void runQuickMatchBanner(UserListFragment fragment) {
        fragment.onQuickMatchBannerClick();
    }

    /**
     * Returns the value it assigned, so callers can use it directly in an expression.
     */
    public static int setArea(UserListFragment fragment, int area) {
        fragment.area = area;
        return area;
    }

    public static RecyclerView getRecyclerView(UserListFragment fragment) {
        return fragment.recyclerView;
    }

    public static float offsetRatioOf(UserListFragment fragment, int offset) {
        return fragment.offsetRatioOf(offset);
    }

    /**
     * Returns the value it stored. This flag gates getPlayPosition, hasPlayableItem and delayed
     * scheduling.
     */
    public static boolean setUserVisible(UserListFragment fragment, boolean visible) {
        fragment.userVisible2 = visible;
        return visible;
    }

    public static void autoPlayFor(UserListFragment fragment, String reason) {
        fragment.autoPlay(reason);
    }

    public static void scheduleAutoPlayFor(UserListFragment fragment, int delay, String reason) {
        fragment.scheduleAutoPlay(delay, reason);
    }

    public static void stopPlayFor(UserListFragment fragment, boolean clearView, String reason) {
        fragment.stopPlay(clearView, reason);
    }
}
