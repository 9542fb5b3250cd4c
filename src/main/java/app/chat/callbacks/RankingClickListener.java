/*
 * Opens the daily ranking screen when clicked, logging an analytics event first.
 */
package app.chat.callbacks;

import android.view.View;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatListAdapter;
import in.evvelio.videochat.activity.mvp.rank.daily.DailyRank;

import app.analytics.AnalyticsManager;

public class RankingClickListener implements View.OnClickListener {
    public final ChatListAdapter adapter;

    public RankingClickListener(ChatListAdapter chatListAdapter) {
        adapter = chatListAdapter;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEvent("evvelio_msg_click_to_view_ranking");
        // The context comes from the adapter, not from the clicked view v, which is not used.
        DailyRank.startActivity(ChatListAdapter.getItemContext(adapter));
    }
}
