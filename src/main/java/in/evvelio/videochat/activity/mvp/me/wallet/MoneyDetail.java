/*
 * Shows a paged list of balance-change records. The load-more callback raises page and asks the
 * presenter for that page. showMoneyDetail appends each page to mData, collapses type-10 entries
 * through mergeRecords, then turns load-more on or off from response.nextPage. onError steps page
 * back after a failed later page and shows the default warning only while the list is empty.
 */
package in.evvelio.videochat.activity.mvp.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.evvelio.videochat.model.MoneyDetailResponse;
import in.evvelio.videochat.widgets.EasyRecyclerView;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.MoneyDetailAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.ToastUtil;
import app.analytics.AnalyticsManager;
import app.mvp.wallet.MoneyDetailPresenter;
import app.mvp.wallet.MoneyDetailView;
import app.mvp.wallet.MoneyDetailPresenterImpl;
import app.mvp.wallet.MoneyDetailItemClickListener;
import app.ui.base.BaseActivity;
import in.evvelio.videochat.R;

public class MoneyDetail extends BaseActivity implements MoneyDetailView {

    /**
     * Gets its value only through setPresenter; the presenter built in initView is not stored
     * anywhere else in this class.
     */
    public MoneyDetailPresenter mPresenter;

    /**
     * Page last requested; it starts at 1 to match the first load in initData and rises only
     * through load-more.
     */
    public int page = 1;
    public EasyRecyclerView mRecyclerView;
    public WarningView warningView;
    public MoneyDetailAdapter mAdapter;
    /**
     * Handed to the adapter's constructor; showMoneyDetail grows and merges this list, then
     * notifies the adapter.
     */
    public List<MoneyDetailResponse.MoneyDetailBean> mData = new ArrayList<>();
    /**
     * Type-10 entry that later records with the same record id fold into during mergeRecords; each
     * walk resets it to null.
     */
    public MoneyDetailResponse.MoneyDetailBean lastRecord;

    public static MoneyDetailAdapter getAdapter(MoneyDetail detail) {
        return detail.mAdapter;
    }

    @Override
    public void initView() {
        AnalyticsManager.getInstance().onEvent("evvelio_money_detail_enter");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.money_detail_title);
        warningView = findViewById(R.id.money_detail_4d5);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MoneyDetailAdapter(mData);
        mAdapter.setOnLoadMoreListener(() -> {
            // The page number goes up before the request; onError steps it back if the load fails.
            page++;
            mPresenter.loadPage(page);
        }, mRecyclerView.getRecyclerView());
        mAdapter.setOnItemClickListener(new MoneyDetailItemClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        // The new presenter is not kept here, so calls on mPresenter depend on setPresenter having
        // run first.
        new MoneyDetailPresenterImpl(this);
    }


    @Override
    public void initData(Bundle bundle) {
        mPresenter.loadPage(1);
    }


    @Override
    public void showLoading() {
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setRefreshing(false);
    }


    @Override
    public void showMoneyDetail(MoneyDetailResponse response) {
        hideLoading();
        mData.addAll(response.list);
        // The merge runs over the whole list after the append. Example: type-10 records with ids
        // 5, 5, 7 and changes 3, 4, 2 become id 5 with change 7 and id 7 with change 2.
        mergeRecords(mData);
        if (response.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }

        // The adapter's data is checked after merging, so removed duplicates never count toward
        // the empty-state decision.
        if (mAdapter.getData().isEmpty()) {
            warningView.showWarning(R.drawable.money_detail_1e9, R.string.money_detail_empty);
        } else {
            warningView.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        onError(msg);
    }

    @Override
    public void onError(String s) {
        // Only load-more raises page, so a failure on the first load leaves it at 1. A failed page
        // 3 sets page back to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
            mAdapter.loadMoreFail();
        }
        // An empty message skips both the default warning and the toast.
        if (TextUtils.isEmpty(s)) return;
        if (mAdapter.getData().size() == 0) {
            warningView.showDefault();
        }
        ToastUtil.show(s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ewkactivity_money_detail;
    }

    @Override
    public void setPresenter(MoneyDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    // Merges consecutive records of type 10 that share a record id into one entry
    public final void mergeRecords(List<MoneyDetailResponse.MoneyDetailBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        Iterator<MoneyDetailResponse.MoneyDetailBean> iterator = data.iterator();
        // The walk covers earlier pages too, so a type-10 run split across two pages still merges
        // into the entry kept from the earlier page.
        lastRecord = null;
        while (iterator.hasNext()) {
            MoneyDetailResponse.MoneyDetailBean temp = iterator.next();
            // Records of other types stay in the list and do not change lastRecord.
            if (temp.act_type == 10) {
                if (lastRecord == null) {
                    lastRecord = temp;
                    continue;
                }
                // The matched record's change is added into the kept entry, and the record is then
                // removed through the iterator, which keeps the walk valid during removal.
                if (lastRecord.record_id == temp.record_id) {
                    lastRecord.change += temp.change;
                    iterator.remove();
                } else {
                    lastRecord = temp;
                }
            }
        }
    }
}
