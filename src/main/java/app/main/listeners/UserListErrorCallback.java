/*
 * Error consumer for followers requests: it calls the view's showLoading, as the success path
 * does, then forwards the error code and message.
 */
package app.main.listeners;

import app.network.ResponseErrorConsumer;

public class UserListErrorCallback extends ResponseErrorConsumer {
  public final UserListPresenter presenter;

  public UserListErrorCallback(UserListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(int i, String s) {
    presenter.getView().showLoading();
    presenter.getView().onError(i, s);
  }
}
