/*
 * Failure side of fetchMyInfo: any error code or message reaches the view only as a call to
 * showInfoError, without details.
 */
package app.match.host;

import app.network.ResponseErrorConsumer;

public class PersonalInfoErrorCallback extends ResponseErrorConsumer {

    public final MatchHostPresenterImpl presenter;

    public PersonalInfoErrorCallback(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(int code, String errorMsg) {
        presenter.getView().showInfoError();
    }
}
