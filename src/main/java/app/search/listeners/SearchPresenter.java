/*
 * Presenter that fetches one page of online users matching a name from UserRepository and hands
 * each response, tagged with the refresh flag, to the view; failures reach the view's onError
 * through UserListErrorCallback.
 */
package app.search.listeners;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.UserApi;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;

public class SearchPresenter extends BasePresenter<UserListView> implements UserListPresenter {

    public UserApi mApi;

    public SearchPresenter(@NonNull UserListView view) {
        super(view);
        getView().setPresenter(this);
        this.mApi = new UserRepository();
    }

    @Override
    public void loadUsers(boolean refresh, String name, int page) {
        // An empty or null name returns before any request is made, so the view gets neither data
        // nor an error.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        this.addSubscription(mApi.getOnlineUsers(name, page).subscribe(
                response -> {
                    getView().showUsers(refresh, response);
                }
        , new UserListErrorCallback(this)));
    }
}
