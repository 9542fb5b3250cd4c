/*
 * Handles the permission result for accepting a call: onAdded logs the no-permission event and
 * closes the screen with finish, while onRemoved logs the agree event and accepts through
 * acceptCall.
 */
package app.callwait;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import java.util.List;

import app.event.callback.ListCallback;
import app.analytics.AnalyticsManager;

public class CallingPermissionListener implements ListCallback {

  public final CallingWait wait;

  public CallingPermissionListener(CallingWait wait) {
    this.wait = wait;
  }

  @Override public void onAdded(List<String> list) {
    AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_agree_failed_no_permission");
    wait.finish();
  }

  @Override public void onRemoved(List<String> list) {
    AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_agree");
    wait.acceptCall();
  }
}
