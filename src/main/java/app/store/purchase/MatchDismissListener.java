/*
 * Item click handler for the store product list: it picks the clicked product and either starts a
 * Google Play purchase directly or shows the pay-type choice.
 */
package app.store.purchase;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.model.DiamondGPStoreListBean;

import app.ui.adapter.base.HeaderedAdapter;

/**
 * 点击商品购买
 */
public class MatchDismissListener implements HeaderedAdapter.AdapterItemListener {
    public final Store store;

    public MatchDismissListener(Store store) {
        this.store = store;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position at or past the list end is ignored, e.g. position 5 with 5 items.
        if (Store.getData(store).size() <= position) return;
        DiamondGPStoreListBean beanData = Store.getData(store).get(position);
        // With no pay infos loaded the only route is Google Play; otherwise the user chooses a
        // channel.
        if (Store.getPayInfos(store).size() == 0) {
            Store.getPresenter(store).startGpPurchase(store, beanData);
        } else {
            Store.showPayTypesFor(store, beanData);
        }
    }
}
