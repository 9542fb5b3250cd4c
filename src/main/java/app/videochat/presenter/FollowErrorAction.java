/*
 * Error consumer for follow requests that keeps a presenter reference but ignores every error code
 * and message.
 */
package app.videochat.presenter;

import app.network.ResponseErrorConsumer;

public class FollowErrorAction extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public FollowErrorAction(VideoChatPresenter videoChatPresenter) {
        this.presenter = videoChatPresenter;
    }

    @Override
    public void onError(int code, String msg) {

    }
}
