/*
 * Passes the failure message of the gift-config load to the view's showError and ignores the code.
 */
package app.gift.send;

import app.network.ResponseErrorConsumer;

public class ShowErrorCallback extends ResponseErrorConsumer {

  public final GiftPresenter presenter;

  public ShowErrorCallback(GiftPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    presenter.getView().showError(message);
  }
}
