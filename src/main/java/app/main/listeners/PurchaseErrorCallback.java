/*
 * Reports a failed purchase request to the main view and, for error code 90 only, passes the same
 * purchase to the presenter's purchase store to be verified.
 */
package app.main.listeners;

import in.evvelio.videochat.activity.mvp.main.MainPresenter;
import in.evvelio.videochat.model.GPPurchase;

import app.network.ResponseErrorConsumer;

public class PurchaseErrorCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;
    public final GPPurchase purchase;

    public PurchaseErrorCallback(MainPresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
        // Every other code stops once the view has been told.
        if (code == 90) {
            MainPresenter.getPurchaseStore(presenter)
                    .verifyPurchase(purchase);
        }
    }
}
