/*
 * A network error consumer that replaces the server's message with a generic network-error toast
 * and then hides the loading indicator on the presenter's view.
 */
package app.home.callback;

import android.content.Context;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;
import app.util.ToastUtil;
import in.evvelio.videochat.R;

public class HomePageToastErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public final Context context;

    public HomePageToastErrorCallback(HomePagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        // The code and msg are ignored, and the toast text is always resolved through the stored
        // context.
        ToastUtil.showToast(context.getString(R.string.network_error));
        presenter.getView().hideLoading();
    }
}
