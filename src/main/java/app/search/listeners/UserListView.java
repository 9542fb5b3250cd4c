/*
 * View contract that receives a user page with its refresh flag, or an error message.
 */
package app.search.listeners;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.BaseView;

public interface UserListView extends BaseView<UserListPresenter> {

    void showUsers(boolean refresh, UserListResponse result);

    void onError(String msg);
}
