/*
 * Requests pages of followed users. The fragment calls onDestroy from its own onDestroy.
 */
package app.followedlist.ui;

public interface FollowedListPresenter {

    void loadPage(boolean refresh, int page);

    void onDestroy();

}
