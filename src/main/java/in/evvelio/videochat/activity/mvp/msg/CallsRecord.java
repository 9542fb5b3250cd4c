/*
 * Shows a paged list of the user's calls through RecordPresenter. CallsRecordPresenter hands
 * itself in through setPresenter during loadData, before the first request is made. Refresh and
 * reload restart from the first page; load-more asks for currentPage + 1. showRecords moves
 * currentPage forward only when a page actually arrives.
 */
package in.evvelio.videochat.activity.mvp.msg;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.evvelio.videochat.model.CallsRecordResponse;
import in.evvelio.videochat.widgets.adapter.impl.CallsRecordAdapter;

import app.ui.BaseListActivity;
import app.ui.msg.CallsRecordItemClickListener;
import app.ui.msg.CallsRecordPresenter;
import app.ui.msg.CallsRecordView;
import app.ui.msg.RecordPresenter;

/**
 * Paged list of the user's calls; a row opens the other user's home page.
 */
public class CallsRecord extends BaseListActivity implements CallsRecordView {

    public CallsRecordAdapter mAdapter;
    public RecordPresenter mPresenter;
    /**
     * The last page that arrived. It starts at 1 and is reset to 1 by every first-page result.
     */
    public int currentPage = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CallsRecord.class));
    }

    public static CallsRecordAdapter getAdapter(CallsRecord callsRecord) {
        return callsRecord.mAdapter;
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
        mAdapter = new CallsRecordAdapter();
        mAdapter.setOnItemClickListener(new CallsRecordItemClickListener(this));
        // Asks for the page after the last one received; currentPage does not change until
        // showRecords runs.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadPage(currentPage + 1), recyclerView.getRecyclerView());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The presenter hands itself over through setPresenter.
        new CallsRecordPresenter(this);
        // The spinner is started before the request so it shows while the first page loads.
        showLoading();
        mPresenter.loadData();
    }

    @Override
    public void reload() {
        // Reload and pull-to-refresh share one path, which hides the warning and loads the first
        // page again.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        warningView.hide();
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(RecordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRecords(boolean isFirstPage, CallsRecordResponse response) {
        hideLoading();
        // After page 2, a further page makes this 3, while a first-page result puts it back to 1.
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
        // The presenter is released after the base teardown; the null check covers a screen that
        // never ran loadData.
        if (mPresenter != null) mPresenter.onDestroy();
    }
}
