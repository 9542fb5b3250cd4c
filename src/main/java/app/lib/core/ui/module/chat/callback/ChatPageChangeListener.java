/*
 * Pager listener that passes each newly selected page index to the chat's page indicator as its
 * active marker, keeping the two in step.
 */
package app.lib.core.ui.module.chat.callback;

import androidx.viewpager.widget.ViewPager;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

/**
 * Keeps the chat's gift panel page indicator on the page the gift pager shows.
 */
public class ChatPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Chat chat;

    public ChatPageChangeListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onPageSelected(int position) {
        chat.pageIndicator.setActiveMarker(position);
    }
}
