package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import u423c.u1241.ud08.ud08_2;

/**
 * 功能：获取用户信息
 */
public class FetchUserInfoConsumer implements ud08_2<Long> {
    public final MePresenter presenter;

    public FetchUserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted value is ignored; each emission only triggers a refetch.
        presenter.fetchUserInfo();
    }
}
