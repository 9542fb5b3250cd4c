/*
 * Click handler for the cancel button of the missing-order dialog: it logs a cancel event and
 * dismisses the dialog, doing nothing else with the order.
 */
package app.store.purchase;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.me.store.Store;

import app.analytics.AnalyticsManager;

/**
 * 漏单对话框取消按钮
 */
public class HostFetchSuccessConsumer implements DialogInterface.OnClickListener {

    public final Store store;

    public HostFetchSuccessConsumer(Store store) {
        this.store = store;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsManager.getInstance().onEvent("missorder_dialog_cancel");
        dialog.dismiss();
    }
}
