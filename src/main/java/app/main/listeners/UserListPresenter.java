/*
 * Presenter for user list screens that registers itself with its view on construction and fetches
 * two lists. Followers pages go through UserListConsumer into showUserList, which passes the clear
 * flag on to the view's showUsers; their errors go to UserListErrorCallback. Match users go to
 * UserListSuccessConsumer, which appends them to the view.
 */
package app.main.listeners;

import androidx.annotation.NonNull;

import app.api.RandomMatchApi;
import app.api.UserListApi;
import app.api.impl.MatchApiImpl;
import app.api.impl.UserListApiImpl;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.BasePresenter;

public class UserListPresenter extends BasePresenter<UserListView> implements ExplorePresenter {

  public UserListApi mApi = new UserListApiImpl();
  public RandomMatchApi userRepository = new MatchApiImpl();

  @Override
  public void loadFollowers(boolean clear, int page) {
    // Progress is shown before subscribing; afterwards, both showUserList and the error callback
    // call showLoading.
    getView().showProgress(1);
    addSubscription(
        mApi.getFollowers(page).subscribe(
            new UserListConsumer(this, clear), new UserListErrorCallback(this)
        ));
  }

  public UserListPresenter(@NonNull UserListView view) {
    super(view);
    getView().setPresenter(this);
  }

  @Override
  public void loadMatchUsers() {
    addSubscription(
        userRepository.getMatchUsers()
            .subscribe(
                new UserListSuccessConsumer(this), new HostListErrorHandler(this)));
  }

  public final void showUserList(boolean clear, UserListResponse obj) {
    getView().showLoading();
    getView().showUsers(clear, obj);
  }

  public static void onUserListLoaded(UserListPresenter presenter, boolean clear, UserListResponse obj) {
    presenter.showUserList(clear, obj);
  }

}
