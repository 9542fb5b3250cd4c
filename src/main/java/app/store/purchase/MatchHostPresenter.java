/*
 * Link click handler that passes the store's contact to Store.openFacebookFor; the contact is read
 * at click time, not when the handler is built.
 */
package app.store.purchase;

import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

/**
 * 点击打开联系方式
 */
public class MatchHostPresenter implements AutoLinkStyleTextView.NewMatchClickListener {

    public final Store store;

    public MatchHostPresenter(Store store) {
        this.store = store;
    }

    @Override
    public void onClick() {
        Store.openFacebookFor(store, Store.getContact(store));
    }
}
