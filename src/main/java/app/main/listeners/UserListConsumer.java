/*
 * Success consumer for a followers page request that passes the response, together with the clear
 * flag fixed at construction, to UserListPresenter.onUserListLoaded.
 */
package app.main.listeners;

import in.evvelio.videochat.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListConsumer implements Consumer<UserListResponse> {
  public final boolean clear;
  public final UserListPresenter presenter;

  public UserListConsumer(UserListPresenter presenter, boolean clear) {
    this.presenter = presenter;
    this.clear = clear;
  }

  @Override
  public void accept(UserListResponse response) {
    UserListPresenter.onUserListLoaded(presenter, clear, response);
  }
}
