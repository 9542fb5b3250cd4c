/*
 * Video record list callback that also acts on failure: onAdded logs the no-permission event and
 * shows a retry dialog built by PermissionUtils with code 2001, while onRemoved logs success,
 * records the go-to event and starts VideoRecord from main.
 */
package app.main.listeners;

import android.content.Intent;

import app.analytics.AnalyticsManager;
import app.event.callback.ListCallback;
import app.util.PermissionUtils;

import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;

import java.util.List;

import common.util.log.Logger;

public class VideoRecordPermissionWithDialog implements ListCallback {

  public final Main main;

  public VideoRecordPermissionWithDialog(Main main) {
    this.main = main;
  }

  @Override
  public void onAdded(List<String> list) {
    AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record_fail_no_permission");
    PermissionUtils.createRetryDialog(main, 2001).show();
  }

  @Override
  public void onRemoved(List<String> list) {
    Logger.info("check permission success");
    AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record");
    main.startActivity(new Intent(main, VideoRecord.class));
  }
}
