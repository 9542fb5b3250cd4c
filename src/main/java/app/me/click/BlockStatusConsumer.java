package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.module.core.data.response.ApiResult;
import u423c.u1241.ud08.ud08_2;

/**
 * 功能：设置拉黑状态
 */
public class BlockStatusConsumer implements ud08_2<ApiResult> {
    public final MePresenter presenter;
    public final int position;

    public BlockStatusConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(ApiResult result) {
        presenter.getView().setBlockStatus(position);
    }
}
