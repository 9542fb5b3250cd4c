/*
 * Scroll listener for the chat list that hides the keyboard layout when the user starts dragging,
 * and loads the next page of history once the list is scrolled to its top while more pages remain.
 */
package app.chat.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final Chat chat;

    public ChatScrollListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            Chat.getKeyboardLayout(this.chat).hide();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing loads once the chat reports no next page.
        if (Chat.isHasNextPage(this.chat)) {
            //检测是否已经到最顶部
            boolean hasReachedTop = !recyclerView.canScrollVertically(-1);
            if (hasReachedTop) {
                // The page index is advanced before the load, and swipe-to-refresh is disabled
                // before invokeLoadChatHistory is called with false.
                Chat.nextPageIndex(this.chat);
                Chat.getChatRecyclerView(this.chat).getSwipeToRefresh().setEnabled(false);
                Chat.invokeLoadChatHistory(this.chat, false);
            }
        }
    }
}
