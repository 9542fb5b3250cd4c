/*
 * Passes a personal-info response to the premium view as received, without changing the loading
 * state or checking the response first.
 */
package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;
import in.evvelio.videochat.model.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

public class PersonalInfoConsumer implements Consumer<PersonalInfoResponse> {

    public final PremiumPresenter presenter;

    public PersonalInfoConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse response) {
        presenter.getView().showPersonalInfo(response);
    }
}
