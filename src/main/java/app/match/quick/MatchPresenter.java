/*
 * Presenter contract for quick matching: start, cancel, load users, tear down.
 */
package app.match.quick;

public interface MatchPresenter {

    void onDestroy();

    void startMatch();

    void loadUsers();

    void cancelMatch();
}
