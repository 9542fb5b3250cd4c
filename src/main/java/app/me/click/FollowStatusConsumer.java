/*
 * Reports a finished follow request to the Me view by passing the stored position to
 * setFollowStatus.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.http.model.ApiResult;
import io.reactivex.functions.Consumer;

/**
 * 功能：设置关注状态
 */
public class FollowStatusConsumer implements Consumer<ApiResult> {
    public final MePresenter presenter;
    public final int position;

    public FollowStatusConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(ApiResult result) {
        // The result's content is ignored; any emission, whatever its fields, triggers the same
        // update.
        presenter.getView().setFollowStatus(position);
    }
}
