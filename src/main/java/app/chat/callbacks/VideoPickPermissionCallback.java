/*
 * Permission callback for picking a video in the chat: onAdded shows the storage permission guide
 * with the app name in a cancel dialog, and onRemoved opens a chooser for openable video content.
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

public class VideoPickPermissionCallback implements ListCallback {

    public final Chat chat;

    public VideoPickPermissionCallback(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onAdded(@NonNull List<String> permissions) {
        PermissionUtils.createCancelDialog(chat)
                .setMessage(SC.ᘣ(R.string.request_permission_guide_storage, chat.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> permissions) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Unlike the image pick, no photo file is prepared here; request code 3 identifies this
        // pick in the chat's onActivityResult.
        chat.startActivityForResult(Intent.createChooser(intent, SC.ⲱ(2131755735)), 3);
    }
}
