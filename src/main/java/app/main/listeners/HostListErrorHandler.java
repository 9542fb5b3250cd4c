/*
 * Error consumer that passes a failed request's code and message on to the onError of the
 * presenter's current view.
 */
package app.main.listeners;

import app.network.ResponseErrorConsumer;

/**
 * Failure of the match users request: the error goes to the explore view.
 */
public class HostListErrorHandler extends ResponseErrorConsumer {
  public final UserListPresenter presenter;

  public HostListErrorHandler(UserListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(int code, String msg) {
    presenter.getView().onError(code, msg);
  }
}
