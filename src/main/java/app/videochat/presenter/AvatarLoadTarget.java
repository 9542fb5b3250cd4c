/*
 * Glide target that places the loaded avatar bitmap into the ImageView given at construction, and
 * keeps a reference to the owning BaseVideoChatActivity.
 */
package app.videochat.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class AvatarLoadTarget extends SimpleTarget<Bitmap> {
    public final ImageView avatarView;
    public final BaseVideoChatActivity activity;
    public AvatarLoadTarget(BaseVideoChatActivity activity, ImageView avatarView) {
        // The no-argument SimpleTarget constructor requests the image at its original size.
        super();
        this.activity = activity;
        this.avatarView = avatarView;
    }
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        avatarView.setImageBitmap(resource);
    }
}
