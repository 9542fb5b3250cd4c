/*
 * Handles a failed network response by showing the generic network-error toast, using the stored
 * context to look up the string; the error code and message do not change what is shown.
 */
package app.videochat.presenter;

import android.content.Context;

import app.network.ResponseErrorConsumer;
import app.util.ToastUtil;

import in.evvelio.videochat.R;

public class ContextErrorCallback extends ResponseErrorConsumer {

    public final VideoChatPresenter presenter;
    public final Context context;

    public ContextErrorCallback(VideoChatPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(context.getString(R.string.net_error));
    }
}
