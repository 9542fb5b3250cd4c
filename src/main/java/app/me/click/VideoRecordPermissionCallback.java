/*
 * List callback in which onAdded only records an analytics event, while onRemoved records a
 * different event and opens the VideoRecord screen from the fragment; the list passed to either is
 * not read.
 */
package app.me.click;

import android.content.Intent;

import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;

import java.util.List;

import app.analytics.AnalyticsManager;
import app.event.callback.ListCallback;

public class VideoRecordPermissionCallback implements ListCallback {
    public final MeFragment fragment;
    
    public VideoRecordPermissionCallback(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAdded(List<String> datas) {
        AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record_fail_no_permission");
    }
    
    @Override
    public void onRemoved(List<String> datas) {
        // Both the event and the activity start are skipped while the fragment has no context,
        // since the Intent needs one.
        if (this.fragment.getContext() != null) {
            AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record");
            this.fragment.startActivity(new Intent(this.fragment.getContext(), VideoRecord.class));
        }
    }
}
