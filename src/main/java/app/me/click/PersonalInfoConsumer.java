package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;
import in.evvelio.videochat.model.PersonalInfoResponse;

import u423c.u1241.ud08.ud08_2;

/**
 * 功能：个人信息展示
 */
public class PersonalInfoConsumer implements ud08_2<PersonalInfoResponse> {
    public final MePresenter presenter;

    public PersonalInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse response) {
        presenter.getView().showPersonalInfo(response);
    }
}
