/*
 * Success consumer that passes the loaded UserInfoResponse straight to the presenter's view
 * through showUserInfo, with no checks or changes.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.model.UserInfoResponse;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<UserInfoResponse> {

    public final ChatPresenter presenter;

    public UserInfoConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserInfoResponse info) {
        presenter.getView().showUserInfo(info);
    }
}
