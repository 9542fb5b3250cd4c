/*
 * Passes the product list from a premium items response to the view, and skips the call when the
 * response or its product list is null.
 */
package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;
import in.evvelio.videochat.model.PremiumItemResponse;

import io.reactivex.functions.Consumer;

public class PremiumItemsConsumer implements Consumer<PremiumItemResponse> {

    public final PremiumPresenter presenter;

    public PremiumItemsConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PremiumItemResponse response) {
        if(null != response && null != response.product){
            presenter.getView().showPremiumItems(response.product);
        }
    }
}
