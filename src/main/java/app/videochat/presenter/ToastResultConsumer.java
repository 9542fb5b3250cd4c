/*
 * Consumes an ApiResult by showing the network-error toast through the stored context. The
 * result's contents are never read, so every result delivered here produces the same toast.
 */
package app.videochat.presenter;

import android.content.Context;

import app.http.model.ApiResult;
import app.util.ToastUtil;

import in.evvelio.videochat.R;

import io.reactivex.functions.Consumer;

public class ToastResultConsumer implements Consumer<ApiResult> {
    public final VideoChatPresenter presenter;
    public final Context context;

    public ToastResultConsumer(VideoChatPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(ApiResult apiResult) {
        ToastUtil.showToast(context.getString(R.string.net_error));
    }
}
