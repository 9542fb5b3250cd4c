/*
 * Permission callback for picking a photo on the InfoEdit screen held by the dialog listener.
 * onAdded shows a cancel dialog whose message is built around the app name; onRemoved opens a
 * system chooser for image content.
 */
package app.infoedit.presenter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;

public class ImagePickPermissionCallback implements ListCallback {

    public final PhotoSourceDialogListener listener;

    public ImagePickPermissionCallback(PhotoSourceDialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onAdded(@NonNull List<String> list) {
        PermissionUtils.createCancelDialog(listener.edit)
                .setMessage(SC.reveal(2131755293, listener.edit.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> list) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 104 identifies this pick when the screen receives its activity result.
        listener.edit.startActivityForResult(Intent.createChooser(intent, SC.reveal(2131755329)), 104);
    }
}
