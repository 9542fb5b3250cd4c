/*
 * Dialog click handler that dismisses the store's failure dialog, fetched through
 * Store.getFailureDialog, rather than the dialog passed to onClick.
 */
package app.store.purchase;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.me.store.Store;

/**
 * 关闭失败对话框
 */
public class HostRetryFunction implements DialogInterface.OnClickListener {

    public final Store store;

    public HostRetryFunction(Store store) {
        this.store = store;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Store.getFailureDialog(store).dismiss();
    }
}
