/*
 * Permission-result callback for the chat's camera capture: onAdded shows a cancel dialog with the
 * camera permission guide formatted with the app name, and onRemoved goes ahead with the capture.
 */
package app.chat.callbacks;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;

public class ChatDeniedPermissionCallback implements ListCallback {
    public final Chat chat;

    public ChatDeniedPermissionCallback(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onAdded(@NonNull List<String> permissions) {
        PermissionUtils.createCancelDialog(chat)
                .setMessage(SC.ᘣ(R.string.request_permission_guide_camera, chat.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> permissions) {
        // The photo file is created before the picture request; keep this order.
        Chat.invokeCreatePhotoFile(chat);
        Chat.invokeTakePicture(chat);
    }
}
