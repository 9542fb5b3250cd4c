/*
 * Reports a failed sendGift to the view through showGiftError with the server message, leaving the
 * code unused.
 */
package app.gift.send;

import app.network.ResponseErrorConsumer;

public class GiftSendErrorCallback extends ResponseErrorConsumer {

  public final GiftPresenter presenter;

  public GiftSendErrorCallback(GiftPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    presenter.getView().showGiftError(message);
  }
}
