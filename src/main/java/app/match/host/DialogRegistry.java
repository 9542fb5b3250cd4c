/*
 * Success consumer for the personal-info request started by fetchMyInfo; it hands the response
 * straight to the view's showPersonalInfo, while PersonalInfoErrorCallback covers failures.
 */
package app.match.host;

import in.evvelio.videochat.model.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

public class DialogRegistry implements Consumer<PersonalInfoResponse> {

    public final MatchHostPresenterImpl presenter;

    public DialogRegistry(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        presenter.getView().showPersonalInfo(personalInfoResponse);
    }
}
