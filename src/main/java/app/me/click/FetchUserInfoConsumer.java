/*
 * Calls presenter.fetchUserInfo for every Long it receives, ignoring the value.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

/**
 * 功能：获取用户信息
 */
public class FetchUserInfoConsumer implements Consumer<Long> {
    public final MePresenter presenter;

    public FetchUserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        // Each emission starts a new fetch, so a repeating source fetches repeatedly.
        presenter.fetchUserInfo();
    }
}
