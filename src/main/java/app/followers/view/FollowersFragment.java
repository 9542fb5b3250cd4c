/*
 * Shows a paged, pull-to-refresh list of followers with follow toggles, handing each load to a
 * presenter and rendering what it returns. initViews wires the views, the adapter listeners and
 * the presenter. Pull-to-refresh, retry clicks and lazyLoad all request page 1 with forceUpdate
 * true, while the adapter's load-more callback raises page and asks for the next one.
 * showFollowers replaces or appends rows and switches load-more on or off, and onError steps page
 * back when a load-more fails.
 */
package app.followers.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.watchlist.friendship.FollowerPresenter;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.FollowerAdapter;

import app.dialog.DialogHelper;
import app.ui.base.LazyFragment;

/**
 * Fragment that shows the followers list.
 */
public class FollowersFragment extends LazyFragment implements FollowersView {

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public WarningView warningView;

    public FollowerAdapter mAdapter;

    /**
     * Number of the last page requested; it starts at 1, grows on each load-more and is reset to 1
     * when a forced update arrives.
     */
    public int page=1;

    /**
     * Holds whatever was passed to setPresenter; onDestroy allows it to be null.
     */
    public FollowersPresenter presenter;

    public static FollowersFragment newInstance() {
        Bundle args = new Bundle();
        FollowersFragment fragment = new FollowersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors that the row click listeners use to reach the adapter and the presenter.
     */
    public static FollowerAdapter getAdapter(FollowersFragment fragment) {
        return fragment.mAdapter;
    }

    public static FollowersPresenter getPresenter(FollowersFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followers;
    }

    @Override
    public void initViews() {

        warningView = (WarningView) findViewById(R.id.warningView);
        warningView.setActionListener(new EmptyStateRetryListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new FollowerAdapter();
        mAdapter.setOnItemChildClickListener(new FollowerChildClickListener(this));
        mAdapter.setOnItemClickListener(new FollowerItemClickListener(this));
        // Load-more raises page before the request, so with page at 1 the next request asks for
        // page 2; onError undoes the increment if that request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            presenter.getFollowersList(false, page);
        },recyclerView);

        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this::lazyLoad);
        warningView.setActionListener(new WarningRetryListener(this));

        // The presenter registers itself through setPresenter.
        new FollowerPresenter(this);
    }

    @Override
    public void showFollowers(boolean forceUpdate, UserListResponse followersList) {
        if (followersList == null){
            return;
        }

        // A forced update resets page to 1 and replaces the list; otherwise the new rows are
        // appended to the existing ones.
        if (forceUpdate) {
            page = 1;
            mAdapter.setNewData(followersList.list);
        } else {
            mAdapter.addData(followersList.list);
        }

        // When the response reports no next page, the adapter shows its end state and stops
        // calling load-more; otherwise the pending load-more is completed and further ones are
        // allowed.
        if(!followersList.nextPage){
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }else{
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }

        // The empty warning appears only when no rows remain after merging, for example after a
        // forced update that returned an empty list.
        if (mAdapter.getData().size() == 0) {
            warningView.showWarning(R.drawable.ic_empty_follower, R.string.warning_no_followers);
        }
    }

    @Override
    public void showSessionExpired() {
        if(getActivity() != null) {
            DialogHelper.showNotPremiumDialog(getActivity(), R.drawable.ic_session_expired, R.string.your_session_has_expired,
                    R.string.validate_continue);
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * With no rows loaded, the default warning covers the empty list. If a load-more was in
     * progress, page is stepped back so the next attempt asks for the same page: a failed page 3
     * leaves page at 2, and the retry raises it back to 3.
     */
    @Override
    public void onError(int rc,String moduleHint) {
        hideLoading();
        if(mAdapter.getData().size() == 0){
            warningView.showDefault();
        } else if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void loadInitialFollowers() {
        presenter.getFollowersList(true,1);
    }

    @Override
    public void reloadFollowers() {
        presenter.getFollowersList(true,1);
    }

    /**
     * Hides the warning before asking for page 1, so a retry or pull-to-refresh starts without a
     * stale warning on screen.
     */
    @Override
    public void lazyLoad() {
        warningView.hide();
        presenter.getFollowersList(true,1);
    }

    @Override
    public void setPresenter(FollowersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only if one was registered.
        if(presenter!=null) {
            presenter.onDestroy();
        }
    }
}
