/*
 * Shows the rows of a BlockListResponse in a pull-to-refresh list and keeps the warning view in
 * step with the adapter's contents. loadData creates BlockRecordPresenter, and setPresenter stores
 * it and starts the first load. reload, pull-to-refresh and a ReserveEvent each hide the warning
 * and ask the presenter to load again. The presenter answers through onListLoaded, which replaces
 * or appends rows, or through onError. onDestroy passes teardown on to the presenter.
 */
package in.evvelio.videochat.activity.mvp.me.block;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.widgets.adapter.impl.BlockRecordAdapter;
import in.evvelio.videochat.widgets.swipe.SwipeRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtil;
import app.analytics.AnalyticsManager;
import app.event.model.ReserveEvent;
import app.core.common.feature.mvp.me.block.BlockRecordClickListener;
import app.core.common.feature.mvp.me.block.BlockRecordContract;
import app.core.common.feature.mvp.me.block.BlockRecordPresenter;
import app.core.common.feature.mvp.me.block.BlockRecordView;
import app.ui.BaseListActivity;

public class BlockRecord extends BaseListActivity implements BlockRecordView {

    public SwipeRefreshLayout refreshLayout;
    public BlockRecordAdapter mAdapter;
    public BlockRecordContract mPresenter;

    /**
     * Reset to 1 whenever a refresh result replaces the list.
     */
    public int currentPage = 1;

    public static void startActivity(final Context context) {
        Intent intent = new Intent(context, BlockRecord.class);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread and treats a ReserveEvent like a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReserveEvent event) {
        onRefresh();
    }


    @Override
    public void initViews() {
        super.initViews();
        // Logs the analytics event each time the views are set up.
        AnalyticsManager.getInstance().onEvent("evvelio_call_records_enter");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.bar_swipe);
        setTitle(R.string.me_block_record);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void hideLoading() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void loadData() {
        new BlockRecordPresenter(this);
    }

    @Override
    public void setupViews() {
        mAdapter = new BlockRecordAdapter();
        mAdapter.setOnItemClickListener(new BlockRecordClickListener(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void reload() {
        warningView.hide();
        mPresenter.loadData();
    }

    @Override
    public void onRefresh() {
        warningView.hide();
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(BlockRecordContract presenter) {
        mPresenter = presenter;
        mPresenter.loadData();
    }

    @Override
    public void onError(final int code, final String msg) {
        // An empty or null message returns at once, so neither the default warning nor a toast
        // appears for it.
        if (TextUtils.isEmpty(msg))
            return;
        // The default warning appears only when no rows are shown; if earlier rows exist, they
        // stay visible and only the toast appears.
        if (mAdapter.getData().size() == 0) {
            warningView.showDefault();
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void onListLoaded(boolean isRefresh, BlockListResponse requestBean) {
        hideLoading();
        // A refresh result replaces all rows; any other result is appended to what is already
        // there.
        if (isRefresh) {
            currentPage = 1;
            mAdapter.setNewData(requestBean.list);
        } else {
            mAdapter.addData(requestBean.list);
        }
        // The check runs after the merge, so an empty page appended to existing rows does not
        // bring up the empty-state warning.
        if (mAdapter.getData().isEmpty()) {
            warningView.showWarning(R.drawable.warning_ic_no_video, R.string.empty_1);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may still be null if the activity is destroyed before setPresenter runs.
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_block_record;
    }

    /**
     * Exposes the adapter to callers that hold the activity, such as code reacting to item clicks.
     */
    public static BlockRecordAdapter getAdapter(BlockRecord record) {
        return record.mAdapter;
    }
}
