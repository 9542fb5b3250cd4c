/*
 * Error consumer that does nothing; single-gift download failures therefore produce no
 * updateGiftStatus call.
 */
package app.gift.send;

import app.network.ResponseErrorConsumer;

public class NoOpErrorCallback extends ResponseErrorConsumer {
  public final GiftPresenter presenter;


  public NoOpErrorCallback(GiftPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {

  }
}
