/*
 * Handles the permission result for placing a call: onAdded records the no-permission event and
 * closes the CallingWait screen, and onRemoved places the call with callingWait.call().
 */
package app.callwait;

import app.analytics.AnalyticsManager;
import app.event.callback.ListCallback;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import java.util.List;

public class CallingPermissionGrantCallback implements ListCallback {
    public final CallingWait callingWait;

    public CallingPermissionGrantCallback(CallingWait callingWait) {
        this.callingWait = callingWait;
    }

    @Override
    public void onAdded(List<String> perms) {
        AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_agree_failed_no_permission");
        callingWait.finish();
    }

    @Override
    public void onRemoved(List<String> perms) {
        callingWait.call();
    }
}
