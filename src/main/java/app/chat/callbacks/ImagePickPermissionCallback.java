/*
 * Permission callback for picking an image in the chat: onAdded shows the storage permission guide
 * in a cancel dialog, and onRemoved prepares a photo file and opens a chooser for openable image
 * content.
 */
package app.chat.callbacks;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;

public class ImagePickPermissionCallback implements ListCallback {

    public final Chat chat;

    public ImagePickPermissionCallback(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onAdded(@NonNull List<String> permissions) {
        PermissionUtils.createCancelDialog(chat)
                .setMessage(SC.ᘣ(R.string.request_permission_guide_storage, SC.ⲱ(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> permissions) {
        Chat.invokeCreatePhotoFile(chat);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 2 identifies this pick in the chat's onActivityResult, and the chooser
        // title comes from a string resource id.
        chat.startActivityForResult(Intent.createChooser(intent, SC.ⲱ(2131755329)), 2);
    }
}
