/*
 * Presenter contract for an explore list: paged follower loading, match users and teardown.
 */
package app.main.listeners;

public interface ExplorePresenter {

    void loadFollowers(boolean clear, int page);

    void loadMatchUsers();

    void onDestroy();


}
