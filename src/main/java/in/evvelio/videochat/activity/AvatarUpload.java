package in.evvelio.videochat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import app.api.impl.UserRepository;
import app.ui.AvatarUploadHandler;
import app.ui.base.BaseActivity;

/**
 * Uploads the photo at the "path" extra and closes: on success it returns "photo_url" with
 * RESULT_OK, otherwise the result code kept in resultCode (RESULT_CANCELED). AvatarUploadHandler
 * receives 273 (success, obj = url) or 546 (failure). No layout is named for this screen, so it
 * shows a spinner built here.
 */
public class AvatarUpload extends BaseActivity {

    public static final String EXTRA_PATH = "path";

    public int resultCode = RESULT_CANCELED;
    public AvatarUploadHandler uploadHandler;
    public Disposable upload;

    public static int getResultCode(AvatarUpload upload) {
        return upload.resultCode;
    }

    public static void setResultCode(AvatarUpload upload, int resultCode) {
        upload.resultCode = resultCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        uploadHandler = new AvatarUploadHandler(this);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (TextUtils.isEmpty(path)) {
            uploadHandler.sendEmptyMessage(546);
            return;
        }
        upload = new UserRepository().getDisplayName(path).subscribe(
                url -> uploadHandler.obtainMessage(273, url).sendToTarget(),
                error -> uploadHandler.sendEmptyMessage(546));
    }

    @Override
    public void onDestroy() {
        if (upload != null) upload.dispose();
        if (uploadHandler != null) uploadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
