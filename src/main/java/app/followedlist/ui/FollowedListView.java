/*
 * Receives loaded pages. A refresh value of true replaces the shown list instead of appending to
 * it.
 */
package app.followedlist.ui;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface FollowedListView extends LoadingView<FollowedListPresenter> {

    void showList(boolean refresh, UserListResponse userListResponse);

}
