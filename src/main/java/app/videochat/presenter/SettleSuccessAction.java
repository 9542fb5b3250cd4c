/*
 * On a successful settlement response, posts a ChatEvent on the default EventBus with the call
 * message, the response, the user info and the elapsed seconds, and only then destroys the
 * presenter, so the event is built while the presenter's state is still in place.
 */
package app.videochat.presenter;

import app.event.model.ChatEvent;

import in.evvelio.videochat.model.EvaluateConfigResponse;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

public class SettleSuccessAction implements Consumer<EvaluateConfigResponse> {
    public final VideoChatPresenter presenter;

    public SettleSuccessAction(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(EvaluateConfigResponse response) {
        EventBus.getDefault().post(
                new ChatEvent(
                        VideoChatPresenter.getCallMsg(presenter),
                        response,
                        VideoChatPresenter.getUserInfo(presenter),
                        presenter.getElapsedSeconds()));
        VideoChatPresenter.destroyPresenter(presenter);
    }
}
