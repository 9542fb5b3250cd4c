/*
 * Passes a loaded user list unchanged from the match-users request to the presenter's view through
 * showUserList.
 */
package app.match.quick;

import in.evvelio.videochat.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListConsumer implements Consumer<UserListResponse> {

    public final QuickMatchPresenterImpl presenter;

    public UserListConsumer(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserListResponse userListResponse) {
        presenter.getView().showUserList(userListResponse);
    }
}
