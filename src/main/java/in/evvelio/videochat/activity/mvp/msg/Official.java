/*
 * Activity listing official notices, loaded page by page through an OfficialListPresenter. The
 * presenter is created in loadData and is stored through setPresenter. Refresh and reload both
 * load page 1 again, and load-more asks for currentPage + 1. Results come back to showOfficials,
 * which advances currentPage and passes the list and next-page marker to the base list helper;
 * errors go to onError.
 */
package in.evvelio.videochat.activity.mvp.msg;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.evvelio.videochat.model.OfficialResponse;
import in.evvelio.videochat.widgets.adapter.impl.OfficialAdapter;

import app.ui.BaseListActivity;
import app.ui.msg.OfficialItemClickListener;
import app.ui.msg.OfficialMsgPresenter;
import app.ui.msg.OfficialView;
import app.ui.msg.OfficialListPresenter;

/**
 * Paged list of official notices; a notice with a url opens in the web page.
 */
public class Official extends BaseListActivity implements OfficialView {

    public OfficialAdapter mAdapter;
    public OfficialListPresenter mPresenter;
    /**
     * Last page shown successfully; it is changed only in showOfficials, so a failed request
     * leaves it unchanged and the next load-more asks for the same page again.
     */
    public int currentPage = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Official.class));
    }

    public static OfficialAdapter getAdapter(Official official) {
        return official.mAdapter;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setupViews() {
        mAdapter = new OfficialAdapter();
        mAdapter.setOnItemClickListener(new OfficialItemClickListener(this));
        // mPresenter is assigned later in loadData, so the lambda reads the field when load-more
        // fires instead of capturing it now.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadPage(false, currentPage + 1), recyclerView.getRecyclerView());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The presenter hands itself over through setPresenter.
        new OfficialMsgPresenter(this);
        mPresenter.loadPage(true, 1);
    }

    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        warningView.hide();
        mPresenter.loadPage(true, 1);
    }

    @Override
    public void setPresenter(OfficialListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showOfficials(boolean isFirstPage, OfficialResponse response) {
        hideLoading();
        // A first page resets the counter to 1 and any other page moves it up by one, e.g. a
        // successful load-more after page 2 gives 3.
        currentPage = isFirstPage ? 1 : currentPage + 1;
        showPage(mAdapter, isFirstPage, response.list, response.nextPage);
    }

    @Override
    public void onError(int code, String msg) {
        hideLoading();
        showPageError(mAdapter, msg);
    }

    @Override
    public void showLoading() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before loadData gave it a presenter.
        if (mPresenter != null) mPresenter.onDestroy();
    }
}
