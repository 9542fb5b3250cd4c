/*
 * Handles the permission check result for the calling-wait screen: onAdded logs a no-permission
 * analytics event and shows the retry dialog built with the screen and 1000, while onRemoved goes
 * straight to wait.call().
 */
package app.callwait;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import java.util.List;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;
import app.analytics.AnalyticsManager;

public class CallingPermissionDialogListener implements ListCallback {

  public final CallingWait wait;

  public CallingPermissionDialogListener(CallingWait wait) {
    this.wait = wait;
  }

  @Override public void onAdded(List<String> list) {
    AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_agree_failed_no_permission");
    PermissionUtils.createRetryDialog(wait, 1000).show();
  }

  @Override public void onRemoved(List<String> list) {
    wait.call();
  }
}
