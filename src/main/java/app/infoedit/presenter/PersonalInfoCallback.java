/*
 * Success consumer for getUserData; it hands the server's personal info to the presenter, which
 * hides loading and shows it on the view.
 */
package app.infoedit.presenter;

import in.evvelio.videochat.model.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

public class PersonalInfoCallback implements Consumer<PersonalInfoResponse> {
    public final InfoEditPresenter presenter;

    public PersonalInfoCallback(InfoEditPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        this.presenter.showPersonalInfo(personalInfoResponse);
    }
}
