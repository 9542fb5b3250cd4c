/*
 * Contract for loading one page of users matching a name.
 */
package app.search.listeners;

public interface UserListPresenter {
    void loadUsers(boolean refresh, String name, int page);
}
