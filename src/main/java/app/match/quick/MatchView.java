/*
 * View callbacks for quick matching: presenter registration, the loaded user list and error text.
 */
package app.match.quick;

import in.evvelio.videochat.model.UserListResponse;

public interface MatchView {

    void setPresenter2(MatchPresenter presenter);

    void showUserList(UserListResponse users);

    void showError(String errorMsg);
}
