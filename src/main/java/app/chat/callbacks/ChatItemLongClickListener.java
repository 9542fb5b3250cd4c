package app.chat.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

public class ChatItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {

    public final Chat chat;

    public ChatItemLongClickListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press offers copy/delete for the message. The position must be a valid index into
        // the history list. Returning false leaves the event unconsumed.
        chat.deleteMessage(Chat.getHistoryList(chat).get(position), view);
        return false;
    }
}
