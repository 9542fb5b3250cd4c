/*
 * Forwards a successful prize wheel reply to the view; unlike the check-in path it resets no
 * presenter state, because loadPrizeWheel keeps no in-flight flag.
 */
package signin.presenter;

import in.evvelio.videochat.model.PrizeWheelResponse;

import io.reactivex.functions.Consumer;

public class PrizeWheelConsumer implements Consumer<PrizeWheelResponse> {
    public final SignInPresenter presenter;

    public PrizeWheelConsumer(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PrizeWheelResponse apiResult) {
        presenter.getView().showPrizeWheel(apiResult);
    }
}
