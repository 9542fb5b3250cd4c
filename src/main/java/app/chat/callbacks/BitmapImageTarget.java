/*
 * Glide target that shows a loaded bitmap in the chat screen's icon view, holding the Chat it was
 * created for.
 */
package app.chat.callbacks;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapImageTarget extends SimpleTarget<Bitmap> {

    public final Chat chat;

    public BitmapImageTarget(Chat chat){

        this.chat = chat;

    }
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

        chat.iconView.setImageBitmap(bitmap);

    }
}
