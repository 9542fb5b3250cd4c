/*
 * Handles failure of the whole gift-status stream by showing the message as a toast, without
 * calling the view; the presenter field is not read.
 */
package app.gift.send;

import app.network.ResponseErrorConsumer;

import common.util.log.Logger;

public class ToastErrorCallback extends ResponseErrorConsumer {
  public final GiftPresenter presenter;


  public ToastErrorCallback(GiftPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    Logger.showToast(message);
  }
}
