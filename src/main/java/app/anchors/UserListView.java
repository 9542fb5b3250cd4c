/*
 * View contract for the user list: a full or refreshed list, an appended batch, and a progress
 * value.
 */
package app.anchors;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface UserListView extends LoadingView<AnchorListCallback> {
    void showUsers(boolean refreash, UserListResponse response);

    void appendUsers(UserListResponse response);

    void showProgress(int percent);
}
