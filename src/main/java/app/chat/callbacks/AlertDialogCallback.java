/*
 * Shows a cancel dialog on the chat screen, built by PermissionUtils, whenever entries are added;
 * removals are ignored.
 */
package app.chat.callbacks;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

import java.util.List;

import in.evvelio.videochat.R;

import app.event.callback.ListCallback;
import app.util.PermissionUtils;

public class AlertDialogCallback implements ListCallback {

    public final Chat chat;

    public AlertDialogCallback(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onAdded(@NonNull List<String> perms) {
        PermissionUtils.createCancelDialog(chat)
                .setMessage(SC.ᘣ(2131755212, chat.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onRemoved(@NonNull List<String> perms) {
        // ignored
    }
}
