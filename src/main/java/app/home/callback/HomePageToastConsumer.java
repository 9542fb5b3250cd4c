/*
 * An RxJava Consumer of ApiResult that shows the generic network-error toast and hides the view's
 * loading indicator, whatever result it receives.
 */
package app.home.callback;

import android.content.Context;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

import app.util.ToastUtil;
import in.evvelio.videochat.R;

public class HomePageToastConsumer implements Consumer<ApiResult> {

    public final HomePagePresenter presenter;
    public final Context context;

    public HomePageToastConsumer(HomePagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(ApiResult e) {
        ToastUtil.showToast(context.getString(R.string.network_error));
        presenter.getView().hideLoading();
    }
}
