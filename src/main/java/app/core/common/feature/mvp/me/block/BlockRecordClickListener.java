/*
 * Row click listener for the block list. It reads the clicked entry from the adapter held by the
 * BlockRecord screen and asks LoginManager to open the home page for that entry's uid, passing the
 * screen as the starting point.
 */
package app.core.common.feature.mvp.me.block;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.block.BlockRecord;
import in.evvelio.videochat.model.BlockListResponse;

/**
 * A row of the block list opens that user's home page (where the block can be lifted).
 */
public class BlockRecordClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BlockRecord record;

    public BlockRecordClickListener(BlockRecord record) {
        this.record = record;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from BlockRecord's own adapter, not from the adapter argument; a null
        // entry is ignored.
        BlockListResponse.BlockUserResponse user = BlockRecord.getAdapter(record).getItem(position);
        if (user != null) {
            LoginManager.getInstance().toHomePageWithAid(record, user.uid);
        }
    }
}
