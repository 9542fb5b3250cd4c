/*
 * Loads user lists for the view and turns results into view calls. showItemsPaged picks the source
 * by user: for a female user it loads the following list directly, and for others on a refresh it
 * first appends recommended users and then loads the following list. showItems loads the fans
 * list. Each request is registered through addSubscription. Success reaches deliverResponse,
 * either directly or through the static bridges that the callback classes call.
 */
package app.anchors;

import in.evvelio.videochat.model.UserListResponse;

import app.api.MatchApi;
import app.api.RandomMatchApi;
import app.api.UserListApi;
import app.api.impl.MatchApiImpl;
import app.api.impl.MatchHostApiImpl;
import app.api.impl.UserListApiImpl;
import app.module.core.ui.mvp.base.BasePresenter;
import app.user.UserManager;

public class UserListPresenter extends BasePresenter<UserListView> implements AnchorListCallback {
    public int retry = 0;
    public boolean busy = false;
    public UserListApi api = new UserListApiImpl();
    public RandomMatchApi mApi = new MatchApiImpl();
    public MatchApi tabTitles = new MatchHostApiImpl();

    public UserListPresenter(UserListView view) {
        super(view);
        // The view receives this presenter right after BasePresenter stores it, so the view can
        // call back as soon as it exists.
        getView().setPresenter(this);
    }

    /**
     * The loading state is cleared before users are shown, so the list is drawn after the loader
     * goes away.
     */
    public final void deliverResponse(boolean refreash, UserListResponse it) {
        getView().hideLoading();
        getView().showUsers(refreash, it);
    }

    /**
     * Static bridge that lets PageErrorCallback start a following-list load.
     */
    public static void requestPage(UserListPresenter presenter, boolean z, int i, int i2) {
        presenter.loadPage(z, i, i2);
    }

    public final void loadPage(final boolean refreash, int page, int pageSize) {
        addSubscription(this.api.getFollowing(page, pageSize).subscribe(it -> deliverResponse(refreash, it),new PagedErrorCallback(UserListPresenter.this)));
    }

    /**
     * Static bridge that lets RefreshResponseConsumer deliver a fans result.
     */
    public static void handleResponse(UserListPresenter presenter, boolean refreash, UserListResponse it) {
        presenter.deliverResponse(refreash, it);
    }

    @Override
    public void showItemsPaged(boolean refreash, int page, int pageSize) {
        if (refreash) {
            // Progress is shown only for refreshes, so paging further down stays silent.
            getView().showProgress(1);
        }
        if (UserManager.getManager().isFemale()) {
            loadPage(refreash, page, pageSize);
        } else if (refreash) {
            // Example: a non-female user refreshing page 1 of size 20 gets showProgress(1).
            // getRecommendedUsers(1, 20) then runs; on success appendUsers is called, followed by
            // getFollowing(1, 20) with refresh true. On failure PageErrorCallback loads that same
            // following page instead.
            addSubscription(this.api.getRecommendedUsers(page, pageSize).subscribe(it -> {
                UserListPresenter.this.getView().appendUsers(it);
                loadPage(true, page, pageSize);
                }, new PageErrorCallback(UserListPresenter.this, page, pageSize)));
        } else {
            // A non-refresh load for a non-female user skips recommendations and fetches only the
            // following page.
            loadPage(false, page, pageSize);
        }
    }

    @Override
    public void showItems(boolean refreash, int page) {
        if (refreash) {
            getView().showProgress(1);
        }
        // The page size is not used here; getFans takes only the page number.
        addSubscription(this.api.getFans(page).subscribe(new RefreshResponseConsumer(UserListPresenter.this, refreash), new ListErrorCallback(UserListPresenter.this)));
    }
}
