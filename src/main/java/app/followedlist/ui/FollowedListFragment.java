/*
 * Shows followed users in a two-column grid with pull-to-refresh, paging and an online-only
 * switch. initViews wires the views and listeners and ends by building the presenter, which hands
 * itself back through setPresenter. The switch, the warning's action and lazyLoad reload page 1,
 * and scrolling asks for the next page. Results come back through showList, which replaces or
 * extends mData and updates the load-more state and the empty warning. Failures come back through
 * onError, which steps the page back.
 */
package app.followedlist.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.UserListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.DensityUtils;
import app.util.ViewUtils;
import app.util.SceneTracker;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.ui.base.LazyFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class FollowedListFragment extends LazyFragment implements FollowedListView {

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;

    public WarningView warningView;

    /**
     * Last page requested. showList sets it back to 1 on a refresh, load-more raises it and
     * onError lowers it again when a load-more fails.
     */
    public int page = 1;

    /**
     * Handed to the adapter in initViews and read by position in FollowedItemClickListener, so
     * grid positions index into it.
     */
    public List<UserListResponse.SingleChatBean> mData = new ArrayList<>();
    public UserListAdapter mAdapter;

    public FollowedListPresenter mPresenter;

    /**
     * When true, showList drops offline users from each page before appending them. It is toggled
     * by the switch, which then reloads from page 1.
     */
    public boolean onlineOnly = false;
    /**
     * Read from the "showOnline" argument in initViews. False hides the tv_switch and
     * tv_switch_hint views.
     */
    public boolean showOnline = true;

    public static Fragment newInstance() {
        return FollowedListFragment.createInstance(true);
    }

    // Gives the item click listener access to the loaded list.
    public static List getData(FollowedListFragment fragment) {
        return fragment.mData;
    }

    /**
     * The flag travels in the arguments bundle, and initViews reads it back with a default of
     * true.
     */
    public static Fragment createInstance(boolean showOnline) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showOnline", showOnline);
        Fragment fragment = new FollowedListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // The spinner is cleared first. If "is_skip" is true (also its default), the empty hint
        // shows whatever is loaded; otherwise the default warning shows only when nothing is
        // loaded.
        showLoading();
        if (PreferenceUtils.getBoolean("is_skip", true)) {
            warningView.showWarning(R.drawable.icon_empty_watchlist, R.string.watch_list_empty_hint);
        }else if (mAdapter.getData().isEmpty()) {
            warningView.showDefault();
        }
        // A failed load-more steps page back, so the next scroll asks for the same page again: if
        // page 3 fails, page becomes 2 and the next load-more requests 3.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showList(boolean refresh, UserListResponse userListResponse) {
        // A null response is ignored, leaving the spinner and paging state unchanged.
        if (userListResponse == null) {
            return;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_following_list_load_success");
        // A refresh replaces the list, so page returns to 1 to match the request.
        if (refresh) {
            page = 1;
            mData.clear();
        }
        if (onlineOnly) {
            // Entries are removed from the response list itself, before it is appended.
            filterOnline(userListResponse.list);
        }

        mData.addAll(userListResponse.list);
        mAdapter.notifyDataSetChanged();

        // nextPage false ends paging and turns off load-more; true turns it back on after each
        // page.
        if (!userListResponse.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }

        // This check runs after filtering, so an online-only view with no online users also shows
        // the empty hint.
        if (mData.isEmpty()) {
            warningView.showWarning(R.drawable.icon_empty_watchlist, R.string.watch_list_empty_hint);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

        DensityUtils.applyStatusBarPadding(this, findViewById(R.id.root_view));

        if(getArguments() != null) {
            showOnline = getArguments().getBoolean("showOnline", true);
        }

        warningView = findViewById(R.id.layout_no_data);

        warningView.setActionListener(new FollowedRefreshClickListener(this));

        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.action_bar_bg);

        recyclerView = findViewById(R.id.recycler_view);
        if (!showOnline) {
            findViewById(R.id.tv_switch).setVisibility(View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.tv_switch_hint), View.GONE);
        }

        SwitchView switchView = findViewById(R.id.switch_view);
        switchView.setChecked(onlineOnly);
        // The XOR ignores callbacks that report the state already held, so only a real toggle
        // reloads.
        switchView.setOnCheckedChangeListener((toggleableView, isChecked) -> {
            boolean changed = (onlineOnly ^ isChecked);
            if (changed) {
                // refresh list
                onlineOnly = isChecked;
                lazyLoad();
            }
        });

        mAdapter = new UserListAdapter(mData);
        mAdapter.setOnItemClickListener(new FollowedItemClickListener(this));

        swipeRefresh.setOnRefreshListener(() -> {
            // The request is skipped when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                warningView.hide();
                mPresenter.loadPage(true, 1);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
           // page is incremented before the request; onError steps it back if the load fails.
           page++;
           mPresenter.loadPage(false, page);
        }, recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        // The presenter's constructor calls setPresenter, so mPresenter is set only after this
        // line, and lazyLoad does nothing before it.
        new FollowedListPresenterImpl(this);
    }

    /**
     * Removes entries whose status and virtual_online are both 0, so anyone with either one
     * non-zero is kept.
     */
    public final void filterOnline(List<UserListResponse.SingleChatBean> list) {
        Iterator<UserListResponse.SingleChatBean> iterator = list.iterator();

        while (iterator.hasNext()) {
            UserListResponse.SingleChatBean bean = iterator.next();
            if (bean.status == 0 && bean.virtual_online == 0) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showLoading() {
        // Stops the refresh spinner and hides the warning. The presenter and the error callback
        // call it before showList or onError.
        swipeRefresh.setRefreshing(false);
        warningView.hide();
    }

    @Override
    public void hideLoading() {
        // showLoading above already stops the spinner and hides the warning.
        showLoading();
    }

    @Override
    public void lazyLoad() {
        // Does nothing until both initViews and the presenter have run. Otherwise it shows the
        // spinner, reloads page 1 and reports scene 0.
        if (swipeRefresh != null && mPresenter != null) {
            swipeRefresh.setRefreshing(true);
            mPresenter.loadPage(true, 1);
            SceneTracker.onSceneChanged(0);
        }
    }

    @Override
    public void setPresenter(FollowedListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followed_list;
    }

}
