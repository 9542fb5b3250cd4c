/*
 * Contract the auto reply screen uses to load the current reply and to save one.
 */
package app.autoreply.ui;

import in.evvelio.videochat.model.AutoReplyBean;

public interface AutoReplyPresenter {
    void loadReplies();

    void saveReply(AutoReplyBean autoReplyBean);
}
