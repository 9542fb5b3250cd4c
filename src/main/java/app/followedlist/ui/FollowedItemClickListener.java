/*
 * Handles taps on the followed-users grid by logging an analytics event and then opening the
 * tapped user's home page, using the aid of the entry at that position in the fragment's loaded
 * list.
 */
package app.followedlist.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.UserListResponse;

import app.analytics.AnalyticsManager;

public class FollowedItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FollowedListFragment fragment;

    public FollowedItemClickListener(FollowedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The event is recorded before the position check, so a negative position is still counted
        // but opens nothing.
        AnalyticsManager.getInstance().onEvent("evvelio_following_list_item_click");
        if (position < 0) {
            return;
        }
        LoginManager.getInstance().toHomePageWithAid(fragment.getContext(),
                ((UserListResponse.SingleChatBean) FollowedListFragment.getData(fragment).get(position)).aid);
    }
}
