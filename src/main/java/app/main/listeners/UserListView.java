package app.main.listeners;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.LoadingView;

/**
 * View for the explore user list, bound to an ExplorePresenter through LoadingView.
 */
public interface UserListView extends LoadingView<ExplorePresenter> {

    void showTotal(int total);

    void showUserList(UserListResponse list);

    void showUserList(boolean hasMoreData, UserListResponse userListRes);

    void showError(String msg);
}
