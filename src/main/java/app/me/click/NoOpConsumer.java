/*
 * RxJava consumer that takes an ApiResult and does nothing with it, so the result is discarded
 * without touching the presenter.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.http.model.ApiResult;
import io.reactivex.functions.Consumer;

public class NoOpConsumer implements Consumer<ApiResult> {
    public final MePresenter presenter;
    
    public NoOpConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(ApiResult apiResult) {
        /*no action*/
    }
}
