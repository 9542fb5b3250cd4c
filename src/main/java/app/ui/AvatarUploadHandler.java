/*
 * Receives upload-result messages and closes the AvatarUpload screen with a matching result. A
 * success message carries the uploaded photo URL in msg.obj, which is returned to the caller under
 * photo_url. A failure message returns the screen's current result code with no data. Every
 * message, including an unrecognised what, ends with finish().
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.AvatarUpload;

import app.util.ToastUtil;

public class AvatarUploadHandler extends Handler {
    public final AvatarUpload avatarUpload;

    public AvatarUploadHandler(AvatarUpload avatarUpload) {
        this.avatarUpload = avatarUpload;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 273:
                ToastUtil.showToast(R.string.upload_success);
                // -1 is the value of Activity.RESULT_OK. It is stored on the activity first and
                // then read back for setResult.
                AvatarUpload.setResultCode(avatarUpload, -1);
                Intent intent = new Intent();
                intent.putExtra("photo_url", (String) msg.obj);
                avatarUpload.setResult(AvatarUpload.getResultCode(avatarUpload), intent);
                break;
            case 546:
                ToastUtil.showToast(R.string.upload_failed);
                avatarUpload.setResult(AvatarUpload.getResultCode(avatarUpload));
                break;
        }
        avatarUpload.finish();
    }
}
