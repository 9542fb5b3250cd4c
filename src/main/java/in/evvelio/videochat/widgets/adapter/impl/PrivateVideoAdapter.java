/*
 * Binds each private video tile: the cover image, blurred while unpaid and not in status 2, plus
 * upload progress and a verification marker.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserVideoResponse;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;

public class PrivateVideoAdapter extends BaseQuickAdapter<UserVideoResponse, BaseViewHolder> {

    public PrivateVideoAdapter() {
        super(R.layout.item_private_video);
    }

    @Override
    public void convert(BaseViewHolder holder, UserVideoResponse item) {
        ImageRequest request;
        if (!item.paid && item.status != 2) {
            request = new ImageRequest.Builder()
                    .setImageView(holder.getView(R.id.cover))
                    .setUrl(item.image)
                    .setBlur()
                    .build();

        } else {
            request = new ImageRequest.Builder()
                    .setImageView(holder.getView(R.id.cover))
                    .setUrl(item.image)
                    .build();
        }

        ImageLoaderProxy.getInstance().load(mContext, request);

        // The video flag and the progress bar are never shown together; uploading swaps one for
        // the other.
        holder.setVisible(R.id.video_flag, !item.isUploading);
        holder.setVisible(R.id.progressBar, item.isUploading);
        if (item.isUploading) {
            // Long math keeps bytesCurrent * 100 from overflowing on large files, e.g. 512 of 2048
            // bytes gives 25; with bytesTotal 0 the bar's progress is not set.
            if(item.bytesTotal > 0) {
                holder.setProgress(R.id.progressBar, (int) (item.bytesCurrent * 100L / item.bytesTotal));
            }
        }
        // The status marker shows only for status 1.
        holder.setVisible(R.id.uploadVerifyStatus, item.status == 1);
    }
}
