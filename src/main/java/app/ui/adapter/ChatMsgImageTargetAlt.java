/*
 * A Glide bitmap target that shows a chat message's text in the holder's content TextView. It
 * draws the loaded image in place of the first occurrence of the gift name. The adapter, message
 * and holder come from the constructor and never change, so each load lands on the row bound when
 * the target was made.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.widgets.adapter.impl.VideoChatMsgAdapter;

import app.dialog.CenteredImageSpan;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

public class ChatMsgImageTargetAlt extends SimpleTarget<Bitmap> {

    public final VideoChatMsgAdapter adapter;
    public final RoomMsgItem item;
    public final BaseViewHolder helper;

    public ChatMsgImageTargetAlt(VideoChatMsgAdapter adapter, RoomMsgItem item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        SpannableString spannableString = new SpannableString(this.item.getContent());
        CenteredImageSpan imageSpan = new CenteredImageSpan(resource);
        // indexOf finds only the first match. For example, "got Star" with name "Star" spans 4 to
        // 8. A missing name gives -1, so no span is set and the text appears unchanged.
        int start = this.item.getContent().indexOf(this.item.getGname());
        int end = start + this.item.getGname().length();
        // Replaces the gift name inside the message text with the loaded image.
        if (start >= 0) {
            spannableString.setSpan(imageSpan, start, end, 1);
        }
        TextView content = helper.getView(com.google.android.material.R.id.content);
        content.setText(spannableString);
    }
}
