/*
 * Reacts to the outcome of a storage permission request for the home page. The onAdded branch
 * shows a cancel dialog carrying a storage tip with the app name; the onRemoved branch opens a
 * system chooser for picking a video file.
 */
package app.home.callback;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;

public class StoragePermissionCallback implements ListCallback {

    public final HomePage page;

    public StoragePermissionCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public void onAdded(@NonNull List<String> ids) {
        PermissionUtils
                .createCancelDialog(page)
                .setMessage(
                        SC.ᘣ(R.string.video_storage_perm_tip, page.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> ids) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picked video comes back to the page's onActivityResult under request code 10000, so
        // that code must match there.
        page.startActivityForResult(Intent.createChooser(intent,
                SC.ⲱ(R.string.select_videos)), 10000);
    }
}
