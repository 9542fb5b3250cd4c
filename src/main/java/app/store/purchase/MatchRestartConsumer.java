/*
 * Phone-link click handler that opens Store.openWhatsAppFor with the phone number of the contact
 * response captured at construction.
 */
package app.store.purchase;

import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

/**
 * 点击联系电话
 */
public class MatchRestartConsumer implements AutoLinkStyleTextView.NewMatchClickListener {

    public final Store store;
    public final ContactResponse response;

    public MatchRestartConsumer(Store store, ContactResponse contactResponse) {
        this.store = store;
        this.response = contactResponse;
    }

    @Override
    public void onClick() {
        // Every plus sign is removed, so "+12345" is passed as "12345".
        String phone = response.phone.replace("+", "");
        Store.openWhatsAppFor(store, phone);
    }
}
