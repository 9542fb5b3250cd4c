package app.videochat.presenter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.image.loader.request.transition.ImageTransition;
import lib.image.loader.request.target.ImageLoadCallback;

/**
 * Sets the loaded bitmap on giftCountExtraView. Only the ready callback is overridden, so a failed
 * load leaves the view unchanged.
 */
public class AvatarTarget extends ImageLoadCallback<Bitmap> {

    public final BaseVideoChatActivity activity;

    public AvatarTarget(BaseVideoChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
        activity.giftCountExtraView.setImageBitmap(resource);
    }
}
