/*
 * Reacts to the outcome of a permission check on behalf of a PermissionRequestClickListener's
 * fragment. onAdded records a no-permission event and shows a retry dialog, and onRemoved records
 * success and starts VideoRecord.
 */
package app.me.click;

import android.content.Intent;

import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;

import java.util.List;

import app.analytics.AnalyticsManager;
import app.event.callback.ListCallback;
import common.util.log.Logger;
import app.util.PermissionUtils;

public class MePermissionCallback implements ListCallback {

    public final PermissionRequestClickListener listener;
    public MePermissionCallback(PermissionRequestClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onAdded(List<String> value) {
        // A null context means the fragment is not attached, so no event or dialog is produced.
        if (listener.fragment.getContext() != null) {
            AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record_fail_no_permission");
            PermissionUtils.createRetryDialog(listener.fragment.getActivity(), 2001).show();
        }
    }

    @Override
    public void onRemoved(List<String> value) {
        Logger.info("check permission success");
        // Same attachment guard: the recorder is started only while the fragment has a context.
        if (listener.fragment.getContext() != null) {
            AnalyticsManager.getInstance().onEvent("evvelio_goto_video_record");
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(), VideoRecord.class));
        }
    }
}
