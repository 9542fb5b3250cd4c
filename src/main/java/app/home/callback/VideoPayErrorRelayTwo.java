/*
 * Relays a network error from a video pay request to the presenter's view as is, handing over the
 * same code and message it received.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.VideoPayPresenter;

import app.network.ResponseErrorConsumer;

public class VideoPayErrorRelayTwo extends ResponseErrorConsumer {
    public final VideoPayPresenter presenter;

    public VideoPayErrorRelayTwo(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}
