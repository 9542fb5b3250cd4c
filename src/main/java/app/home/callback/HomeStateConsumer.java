/*
 * Reacts to a completed online-state request. It ends the loading state and then sets the view's
 * online state from the mode given at construction; the ApiResult itself is never read.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class HomeStateConsumer implements Consumer<ApiResult> {

    public final HomePagePresenter presenter;
    public final int mode;

    public HomeStateConsumer(HomePagePresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().hideLoading();
        // Mode 1 maps to 1, and any other mode, for example 0 or 2, maps to 0.
        int result = mode == 1 ? 1 : 0;
        presenter.getView().setOnlineState(result);
    }
}
