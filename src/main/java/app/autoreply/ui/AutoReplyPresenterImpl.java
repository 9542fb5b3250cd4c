/*
 * Runs the two auto reply requests. Each public method shows the view's loading indicator, starts
 * a UserRepository call and registers the subscription with the base presenter. The callback
 * objects built here end the loading and update the view when the request finishes.
 */
package app.autoreply.ui;

import in.evvelio.videochat.model.AutoReplyBean;

import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;

/**
 * Loads and saves the auto reply through the repository; the view's showLoading starts the
 * indicator.
 */
public final class AutoReplyPresenterImpl extends BasePresenter<AutoReplyView> implements AutoReplyPresenter {
    /**
     * One repository instance serves both the load and the save requests of this presenter.
     */
    public final UserRepository mApi = new UserRepository();

    public AutoReplyPresenterImpl(AutoReplyView mView) {
        super(mView);
        // Registers this presenter with its view right after the base class stores the view, so
        // view code can reach it.
        this.getView().setPresenter(this);
    }

    @Override
    public void saveReply(AutoReplyBean autoReplyBean) {
        getView().showLoading();
        // The same bean goes to both callbacks so success and failure can each branch on its reply
        // type.
        addSubscription(mApi.saveAutoReply(autoReplyBean)
                .subscribe(new AutoReplyTypeConsumer(this, autoReplyBean),
                        new AutoReplySaveErrorCallback(this, autoReplyBean)));
    }

    @Override
    public void loadReplies() {
        getView().showLoading();
        addSubscription(mApi.getAutoReply()
                .subscribe(new ReplyListSuccessCallback(this),
                        new AutoReplyLoadErrorCallback(this)));
    }
}
