/*
 * Item click handler for the money-detail list that logs an analytics event and opens the home
 * page for the clicked row's aid.
 */
package app.mvp.wallet;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.wallet.MoneyDetail;

import app.analytics.AnalyticsManager;

public class MoneyDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MoneyDetail moneyDetail;

    public MoneyDetailItemClickListener(MoneyDetail moneyDetail) {
        this.moneyDetail = moneyDetail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The index is checked against the adapter held by MoneyDetail, not the one passed in, so
        // a position past its data is ignored.
        if (position < MoneyDetail.getAdapter(moneyDetail).getData().size()) {
            String aid = MoneyDetail.getAdapter(moneyDetail).getData().get(position).aid;
            // Rows with a null or empty aid do nothing: no event is logged and no page opens.
            if (!TextUtils.isEmpty(aid)) {
                AnalyticsManager.getInstance().onEvent("evvelio_money_detail_item_click");
                LoginManager.getInstance().toHomePageWithAid(moneyDetail, aid);
            }
        }
    }
}
