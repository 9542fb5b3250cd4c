/*
 * Reports a finished block request to the Me view by passing the position fixed at construction to
 * setBlockStatus.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.http.model.ApiResult;
import io.reactivex.functions.Consumer;

/**
 * 功能：设置拉黑状态
 */
public class BlockStatusConsumer implements Consumer<ApiResult> {
    public final MePresenter presenter;
    public final int position;

    public BlockStatusConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(ApiResult result) {
        // The ApiResult's fields are never read; only its arrival triggers the update.
        presenter.getView().setBlockStatus(position);
    }
}
