/*
 * Result handler for the camera permission request made by PhotoSourceDialogListener; it reaches
 * the edit screen through that listener.
 */
package app.infoedit.presenter;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;

public class PhotoPermissionCallback implements ListCallback {
    public final PhotoSourceDialogListener listener;

    public PhotoPermissionCallback(PhotoSourceDialogListener listener){
        this.listener = listener;
    }

    @Override
    public void onRemoved(@NonNull List<String> list) {
        // onRemoved leads to taking a picture on the edit screen.
        InfoEdit.takePictureFrom(listener.edit);
    }

    @Override
    public void onAdded(@NonNull List<String> list) {
        // onAdded shows the PermissionUtils cancel dialog with a message that SC formats using the
        // app name.
        PermissionUtils.createCancelDialog(listener.edit).setMessage(SC.ᘣ(2131755407, listener.edit.getString(R.string.app_name))).show();
    }
}
