/*
 * Carries the refresh flag of one fans request into the presenter's handleResponse, so the view
 * knows whether the result replaces or extends the list.
 */
package app.anchors;

import in.evvelio.videochat.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class RefreshResponseConsumer implements Consumer<UserListResponse> {
    public final boolean refresh;
    public final UserListPresenter presenter;

    public RefreshResponseConsumer(UserListPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(UserListResponse it) {
        // The flag is fixed at construction, so one instance belongs to one request.
        UserListPresenter.handleResponse(presenter, refresh, it);
    }
}
