/*
 * Click handler for the confirm button of the missing-order dialog: it always dismisses the
 * dialog, and only when a contact is loaded does it copy any non-empty text to the clipboard, log
 * an event and open Store.openWhatsAppFor with the contact's phone.
 */
package app.store.purchase;

import android.content.DialogInterface;
import android.text.TextUtils;

import in.evvelio.videochat.activity.mvp.me.store.Store;

import app.analytics.AnalyticsManager;

/**
 * 漏单对话框确认按钮
 */
public class CountdownTickConsumer implements DialogInterface.OnClickListener {

    public final Store store;
    public final String textToCopy;

    public CountdownTickConsumer(Store store, String textToCopy) {
        this.store = store;
        this.textToCopy = textToCopy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (Store.getContact(store) != null) {
            if (!TextUtils.isEmpty(textToCopy)) {
                store.copyToClipboard(store, textToCopy);
            }
            AnalyticsManager.getInstance().onEvent("missorder_dialog_ok");
            // Every plus sign is removed, so "+12345" is passed as "12345".
            Store.openWhatsAppFor(store, Store.getContact(store).phone.replace("+", ""));
        }
    }
}
