/*
 * Carries out follow, unfollow and follower-list paging for a FollowersView through RelationApi.
 * Each action shows loading, registers the Rx subscription with the base presenter, and on success
 * hides loading and tells the view to refresh. Failures go to a handler object built with this
 * presenter.
 */
package in.evvelio.videochat.activity.mvp.me.watchlist.friendship;

import in.evvelio.videochat.model.UserListResponse;

import app.aop.SingleClick;
import app.api.RelationApi;
import app.api.impl.SocialApiImpl;
import app.followers.view.BasicFollowerErrorHandler;
import app.followers.view.FollowerErrorHandler;
import app.followers.view.FollowersPresenter;
import app.followers.view.FollowersView;
import app.followers.view.SimpleFollowerErrorHandler;
import app.module.core.ui.mvp.base.BasePresenter;

public class FollowerPresenter extends BasePresenter<FollowersView> implements FollowersPresenter {

    public RelationApi model = new SocialApiImpl();

    public FollowerPresenter(FollowersView mFollowersView) {
        super(mFollowersView);
        // Registers with the view at construction time, so the view has its presenter as soon as
        // this object exists.
        getView().setPresenter(this);
    }

    @Override
    @SingleClick(userDefine = 1)
    public void follow(String aid) {
        getView().showLoading();
        addSubscription(model.follow(aid).subscribe(user -> {
            getView().hideLoading();
            // After a follow the view reloads, while an unfollow calls loadInitialFollowers
            // instead.
            getView().reloadFollowers();
        }, new FollowerErrorHandler(this)));
    }

    @Override
    @SingleClick(userDefine = 1)
    public void unFollow(String aid) {
        getView().showLoading();
        addSubscription(model.unFollow(aid).subscribe(user -> {
            getView().hideLoading();
            getView().loadInitialFollowers();
        }, new BasicFollowerErrorHandler(this)));
    }

    @Override
    @SingleClick
    public void getFollowersList(boolean isRefresh, int pageNum) {
        getView().showLoading();
        addSubscription(model.getFanList(pageNum).subscribe(user -> {
            getView().hideLoading();
            showFollowers(isRefresh, user);
        }, new SimpleFollowerErrorHandler(this)));
    }

    /**
     * isRefresh is passed through so the view can decide whether to replace the list or append the
     * page.
     */
    public final void showFollowers(boolean isRefresh, UserListResponse followers) {
        getView().hideLoading();
        getView().showFollowers(isRefresh, followers);
    }
}
