package app.followers.view;

import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.LoadingView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface FollowersView extends LoadingView<FollowersPresenter> {

    /**
     * forceUpdate selects between replacing the list and appending a page; a null list is ignored.
     */
    void showFollowers(boolean forceUpdate, UserListResponse followersList);

    void showSessionExpired();

    void loadInitialFollowers();

    void reloadFollowers();

}
