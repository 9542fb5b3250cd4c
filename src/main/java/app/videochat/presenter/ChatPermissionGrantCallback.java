/*
 * Handles the video chat permission result. One branch shows a retry toast. The other starts any
 * intent the activity has deferred, then zooms out through the presenter.
 */
package app.videochat.presenter;

import android.content.Intent;

import app.event.callback.ListCallback;
import app.util.ToastUtil;

import in.evvelio.videochat.R;

import java.util.List;

public class ChatPermissionGrantCallback implements ListCallback {
    public final BaseVideoChatActivity activity;

    public ChatPermissionGrantCallback(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdded(List<String> perms) {
        ToastUtil.showToast(R.string.chat_retry_permissions);
    }

    @Override
    public void onRemoved(List<String> perms) {
        if (BaseVideoChatActivity.getPendingIntent(activity) != null) {
            activity.startActivity(BaseVideoChatActivity.getPendingIntent(activity));
            // Clearing the stored intent stops a later result from starting it a second time.
            BaseVideoChatActivity.setPendingIntent(activity, (Intent) null);
        }
        // Runs whether or not there was a pending intent.
        activity.presenter.zoomOut();
    }
}
