/*
 * Glide target that puts a loaded bitmap straight into the ImageView given at construction.
 */
package app.chat.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

public class ChatImageTarget extends SimpleTarget<Bitmap> {

    public final Chat chat;
    public final ImageView imageView;

    public ChatImageTarget(Chat chat, ImageView view) {
        this.chat = chat;
        this.imageView = view;
    }

    /**
     * The bitmap is set as delivered; since the implicit super() call uses SimpleTarget's
     * no-argument constructor, Glide requests the original size rather than the view's size.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
    }
}
