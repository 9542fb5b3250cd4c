/*
 * Handles the result of a permission check on the calling-wait screen. onAdded records a
 * no-permission analytics event and offers a retry dialog. onRemoved logs success, records an
 * agree event and accepts the call through the CallingWait it was built with.
 */
package app.callwait;

import app.analytics.AnalyticsManager;
import app.event.callback.ListCallback;
import common.util.log.Logger;
import app.util.PermissionUtils;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import java.util.List;

public class CallPermissionGrantCallback implements ListCallback {
    public final CallingWait callingWait;
    public CallPermissionGrantCallback(CallingWait callingWait) {
        this.callingWait = callingWait;
    }
    @Override
    public void onAdded(List<String> perms) {
        AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_agree_failed_no_permission");
        // The dialog is created with request code 1001 and shown at once; the call is not accepted
        // on this path.
        PermissionUtils.createRetryDialog(callingWait, 1001).show();
    }

    @Override
    public void onRemoved(List<String> perms) {
        Logger.log("check permission success");
        AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_agree");
        callingWait.acceptCall();
    }
}
