/*
 * Routes failures of the user-info request to the view's onError, passing only the message and
 * dropping the code.
 */
package app.callwait;

import app.network.ResponseErrorConsumer;

public class WaitErrorCallback extends ResponseErrorConsumer {

  public final CallingWaitPresenter presenter;

  public WaitErrorCallback(CallingWaitPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    presenter.getView().onError(message);
  }
}
