/*
 * Passes a failed response's code and message straight on to the video pay presenter's view;
 * nothing is retried, logged or changed on the way.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.VideoPayPresenter;

import app.network.ResponseErrorConsumer;

public class VideoPayErrorRelayThree extends ResponseErrorConsumer {
    public final VideoPayPresenter presenter;

    public VideoPayErrorRelayThree(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}
