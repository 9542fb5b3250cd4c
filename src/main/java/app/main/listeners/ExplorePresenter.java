package app.main.listeners;

/**
 * Presenter side of the explore list; UserListView is typed to it.
 */
public interface ExplorePresenter {

    void showLoading();

    void onDestroy();

    void setOnlineStatus(boolean isOnline, int userStatus);

}
