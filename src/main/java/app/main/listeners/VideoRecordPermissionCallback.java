/*
 * List callback used before opening video recording from Main: onAdded only logs the no-permission
 * analytics event, while onRemoved logs the go-to event and then starts the VideoRecord activity
 * from main.
 */
package app.main.listeners;

import android.content.Intent;

import app.analytics.AnalyticsManager;
import app.event.callback.ListCallback;

import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;

import java.util.List;

public class VideoRecordPermissionCallback implements ListCallback {
  public final Main main;

  public VideoRecordPermissionCallback(Main main) {
    this.main = main;
  }

  @Override public void onAdded(List<String> list) {
    AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record_fail_no_permission");
  }

  @Override public void onRemoved(List<String> list) {
    AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record");
    main.startActivity(new Intent(main, VideoRecord.class));
  }
}
