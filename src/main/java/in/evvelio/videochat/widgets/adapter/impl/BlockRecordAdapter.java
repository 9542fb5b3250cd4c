/*
 * Binds each blocked-user entry to a row, showing the name and loading the avatar as a circle
 * through the shared image loader.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.model.BlockListResponse;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.user.UserManager;
import in.evvelio.videochat.R;

public class BlockRecordAdapter extends BaseQuickAdapter<BlockListResponse.BlockUserResponse, BaseViewHolder> {

    public BlockRecordAdapter() {
        super(R.layout.e9ctem_block_record);
    }

    @Override
    public void convert(BaseViewHolder helper, BlockListResponse.BlockUserResponse response) {
        helper.setText(R.id.block_record_adapter_430, response.name);
        // The placeholder is picked from uid and gender and stays until the head URL finishes
        // loading.
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(response.head)
                .setPlaceholder(UserManager.getAvatarResId(response.uid, response.gender))
                .setCircleCrop()
                .setImageView((ImageView) helper.getView(R.id.block_record_adapter_238))
                .build();
        // Loading goes through the singleton proxy, which takes the request built above along with
        // its target ImageView.
        ImageLoaderProxy.getInstance().load(mContext, request);
    }
}
