/*
 * Presenter for official messages: loadPage shows loading and fetches a page from ChatApi, and
 * showOfficialMessages hides loading and passes the page and its refresh flag to the view.
 */
package app.ui.msg;

import in.evvelio.videochat.model.OfficialResponse;

import app.api.ChatApi;
import app.api.impl.ChatApiImpl;
import app.module.core.ui.mvp.base.BasePresenter;

public class OfficialMsgPresenter extends BasePresenter<OfficialView> implements OfficialListPresenter {

    public ChatApi api = new ChatApiImpl();

    public OfficialMsgPresenter(OfficialView view) {
        super(view);
        // Registers this presenter with the view as soon as the base class holds the view.
        getView().setPresenter(this);
    }

    @Override
    public void loadPage(final boolean refresh, int page) {
        getView().showLoading();
        // The subscription is tracked through addSubscription; success goes to
        // OfficialRefreshConsumer with the refresh flag, and errors go to OfficialErrorCallback.
        addSubscription(api.getOfficialMessages(page)
                .subscribe(new OfficialRefreshConsumer(this, refresh), new OfficialErrorCallback(this)));
    }

    public void showOfficialMessages(boolean refresh, OfficialResponse value) {
        getView().hideLoading();
        getView().showOfficials(refresh, value);
    }
}
