/*
 * Success consumer for the presenter's gift-system subscription; each response goes unchanged to
 * the view's showGiftSystem, with the view looked up through getView at call time.
 */
package app.mvp.wallet;

import in.evvelio.videochat.model.GiftSystemResponse;

import io.reactivex.functions.Consumer;

public class GiftSystemSuccessCallback implements Consumer<GiftSystemResponse> {
    public final PersonalInfoPresenterImpl presenter;

    public GiftSystemSuccessCallback(PersonalInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GiftSystemResponse response) {
        presenter.getView().showGiftSystem(response);
    }
}
