/*
 * View contract for the auto reply screen, adding switch state, empty state and reply display to
 * the loading view.
 */
package app.autoreply.ui;

import in.evvelio.videochat.model.AutoReplyBean;

import app.module.core.ui.mvp.base.LoadingView;

public interface AutoReplyView extends LoadingView<AutoReplyPresenter> {
    void setAutoReplyEnabled(boolean enabled);

    void showEmptyState();

    void showReply(AutoReplyBean replyBean);
}
