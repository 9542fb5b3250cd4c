/*
 * Handles clicks on a chat history row by asking the adapter to translate that row's message; the
 * adapter, view holder and history entry are bound at construction, so each row needs its own
 * instance.
 */
package app.chat.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatListAdapter;
import in.evvelio.videochat.model.ChatHistoryResponse;

public class HistoryItemClickListener implements View.OnClickListener {
    public final ChatListAdapter adapter;
    public final BaseViewHolder helper;
    public final ChatHistoryResponse.HistoryList data;

    public HistoryItemClickListener(ChatListAdapter chatListAdapter, BaseViewHolder baseViewHolder, ChatHistoryResponse.HistoryList s) {
        adapter = chatListAdapter;
        helper = baseViewHolder;
        data = s;
    }

    @Override
    public void onClick(View v) {
        // Passes the bound holder and entry unchanged through ChatListAdapter's static accessor;
        // the clicked view is not used.
        ChatListAdapter.accessTranslateMessage(adapter, helper, data);
    }
}
