/*
 * Forwards each PersonalInfoResponse from the stream to the presenter's view for display.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;
import in.evvelio.videochat.model.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

/**
 * 功能：个人信息展示
 */
public class PersonalInfoConsumer implements Consumer<PersonalInfoResponse> {
    public final MePresenter presenter;

    public PersonalInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse response) {
        // The response is passed on as received, so the view's showPersonalInfo must cope with
        // whatever the stream delivers.
        presenter.getView().showPersonalInfo(response);
    }
}
