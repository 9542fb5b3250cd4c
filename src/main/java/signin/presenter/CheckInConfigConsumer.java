/*
 * Receives a successful check-in config reply. It clears the presenter's in-flight flag so
 * loadCheckInConfig can run again, then hands the reply to the view.
 */
package signin.presenter;

import in.evvelio.videochat.model.CheckInConfigResponse;

import io.reactivex.functions.Consumer;

public class CheckInConfigConsumer implements Consumer<CheckInConfigResponse> {

    public final SignInPresenter presenter;

    public CheckInConfigConsumer(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CheckInConfigResponse checkInConfigResponse) {
        SignInPresenter.setCheckInRequested(presenter, false);
        presenter.getView().showCheckInConfig(checkInConfigResponse);
    }
}
