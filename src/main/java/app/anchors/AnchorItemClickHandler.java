/*
 * Forwards item clicks from a BaseQuickAdapter list to UserListFragment.onItemClick, passing the
 * clicked view and position and dropping the adapter argument.
 */
package app.anchors;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

public class AnchorItemClickHandler implements BaseQuickAdapter.OnItemClickListener {

    public final UserListFragment fragment;

    public AnchorItemClickHandler(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onItemClick(view, position);
    }
}
