/*
 * Glide target that hands a loaded bitmap straight to the activity's giftCountExtraView; only
 * onResourceReady is overridden, so the view changes only when a bitmap arrives.
 */
package app.videochat.presenter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

public class AvatarTarget extends SimpleTarget<Bitmap> {

    public final BaseVideoChatActivity activity;

    public AvatarTarget(BaseVideoChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        activity.giftCountExtraView.setImageBitmap(resource);
    }
}
