/*
 * Success consumer for match users that hands each response straight to the view's appendUsers,
 * without the showLoading call that the followers path makes.
 */
package app.main.listeners;

import in.evvelio.videochat.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListSuccessConsumer implements Consumer<UserListResponse> {

  public final UserListPresenter presenter;

  public UserListSuccessConsumer(UserListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(UserListResponse user) {
    presenter.getView().appendUsers(user);
  }
}
