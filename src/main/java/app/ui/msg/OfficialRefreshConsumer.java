/*
 * Success handler for one official-message request; the refresh flag is fixed when the handler is
 * built and is passed, with the response, to the presenter's showOfficialMessages.
 */
package app.ui.msg;

import in.evvelio.videochat.model.OfficialResponse;

import io.reactivex.functions.Consumer;

public class OfficialRefreshConsumer implements Consumer<OfficialResponse> {
    public final OfficialMsgPresenter presenter;
    public final boolean refresh;

    public OfficialRefreshConsumer(OfficialMsgPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(OfficialResponse officialResponse) {
        presenter.showOfficialMessages(refresh, officialResponse);
    }
}
