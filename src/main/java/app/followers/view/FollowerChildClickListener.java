/*
 * Handles taps on a child view inside a row by toggling the follow state of that row's user
 * through the fragment's presenter.
 */
package app.followers.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.model.UserListResponse;

public class FollowerChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final FollowersFragment fragment;

    public FollowerChildClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FollowersPresenter presenter = FollowersFragment.getPresenter(fragment);
        UserListResponse.SingleChatBean item = FollowersFragment.getAdapter(fragment).getItem(position);

        // A null item ends the tap without any presenter call.
        if(item == null){
            return;
        }
        
        // An eoFollowed value of 1 leads to unfollow; any other value, such as 0, leads to follow.
        if(item.eoFollowed == 1){
            presenter.unFollow(item.aid);
        }else{
            presenter.follow(item.aid);
        }
    }
}
