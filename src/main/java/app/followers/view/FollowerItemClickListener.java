/*
 * Opens the home page of the user in the tapped row and then records an analytics event for the
 * tap.
 */
package app.followers.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.UserListResponse;

import app.analytics.AnalyticsManager;

public class FollowerItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FollowersFragment fragment;

    public FollowerItemClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {

        // A negative position cannot index the adapter data, so the click ends before any lookup.
        if(position < 0){
            return;
        }

        UserListResponse.SingleChatBean item = FollowersFragment.getAdapter(fragment).getItem(position);
        if(item == null){
            return;
        }

        // Navigation runs only for a non-null item, so the event is logged only for taps that
        // reached a real row.
        LoginManager.getInstance().toHomePageWithAid(fragment.getActivity(), item.aid);
        AnalyticsManager.getInstance().onEvent("evvelio_follower_list_item_click");
    }
}
