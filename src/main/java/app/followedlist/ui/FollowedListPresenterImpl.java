/*
 * Fetches the following list one page at a time through RelationApi and hands each result to the
 * view. The constructor registers the presenter with the view, and errors go to ListLoadCallback.
 */
package app.followedlist.ui;

import app.api.RelationApi;
import app.api.impl.SocialApiImpl;

import app.module.core.ui.mvp.base.BasePresenter;

public class FollowedListPresenterImpl extends BasePresenter<FollowedListView> implements FollowedListPresenter {

    public RelationApi api = new SocialApiImpl();

    public FollowedListPresenterImpl(FollowedListView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void loadPage(boolean refresh, int page) {
        addSubscription(api.getFollowingList(page).subscribe(userListResponse -> {
            getView().showLoading();
            getView().showList(refresh, userListResponse);
        }, new ListLoadCallback(this)));
    }
}
