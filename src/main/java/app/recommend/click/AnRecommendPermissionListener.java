/*
 * Handles the two ListCallback outcomes for an AuRecommendDialog: onAdded records an analytics
 * event and shows a cancel dialog built by PermissionUtils, and onRemoved finishes the dialog with
 * result code 101.
 */
package app.recommend.click;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.analytics.AnalyticsManager;
import app.util.PermissionUtils;

public class AnRecommendPermissionListener implements ListCallback {
    public final AuRecommendDialog dialog;
    public AnRecommendPermissionListener(AuRecommendDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onAdded(@NonNull List<String> items) {
        AnalyticsManager.getInstance().onEvent("evvelio_au_chat_permission_failed_");
        // The message is SC.ᘣ applied to a string resource id, with the app name as its argument.
        PermissionUtils.createCancelDialog(dialog)
                .setMessage(SC.ᘣ(2131755255, dialog.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> items) {
        dialog.setResult(101);
        dialog.finish();
    }
}
