/*
 * Forwards the reason picked in the report dialog to the activity's presenter, which reports the
 * other party (otherAid) on behalf of the current user.
 */
package app.videochat.presenter;

import app.dialog.DialogHelper.ReportCallback;

import app.user.UserManager;

/**
 * User report callback
 */
public class ChatMessageListener implements ReportCallback {
    public final BaseVideoChatActivity activity;

    public ChatMessageListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReasonSelected(String reason) {
        // With no presenter, the selected reason is dropped.
        if (activity.presenter != null) {
            activity.presenter.reportUser(activity, UserManager.getManager().getUserId(),
                activity.otherAid, reason);
        }
    }
}
