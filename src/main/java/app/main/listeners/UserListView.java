/*
 * View contract for a user list driven by an ExplorePresenter: progress state, showing or
 * appending a page of users, and an error message.
 */
package app.main.listeners;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface UserListView extends LoadingView<ExplorePresenter> {

    void showProgress(int state);

    void appendUsers(UserListResponse list);

    void showUsers(boolean clear, UserListResponse userListRes);

    void showError(String msg);
}
