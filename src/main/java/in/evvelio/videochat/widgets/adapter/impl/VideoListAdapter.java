/*
 * Video list cards showing a cover image and a rounded avatar, each loaded with its own
 * placeholder and error drawable, plus the author's name, like count, and a liked or not-liked
 * icon.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.VideoResponse;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.DensityUtils;

public class VideoListAdapter extends BaseQuickAdapter<VideoResponse, BaseViewHolder> {

    public VideoListAdapter() {
        super(R.layout.item_list_top_video_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoResponse item) {

        // Cover and avatar use separate builders because they differ in placeholder, error
        // drawable and corner rounding.
        ImageRequest.Builder coverBuilder = new ImageRequest.Builder();
        coverBuilder.setPlaceholder(R.drawable.ic_top_default_bg);
        coverBuilder.error(R.drawable.ic_top_error_bg);
        coverBuilder.setDuration(1000);
        coverBuilder.setDiskCacheStrategy(3);
        coverBuilder.setUrl(item.image);
        coverBuilder.setFitCenter();
        coverBuilder.setImageView(helper.getView(R.id.iv1));
        ImageLoaderProxy.getInstance().load(mContext, coverBuilder.build());

        ImageRequest.Builder headBuilder = new ImageRequest.Builder();
        headBuilder.setPlaceholder(R.drawable.sex_female);
        headBuilder.setDiskCacheStrategy(3);
        headBuilder.error(R.drawable.sex_female);
        headBuilder.setDuration(1000);
        headBuilder.setUrl(item.head);
        headBuilder.setFitCenter();
        // 8 dp is converted to pixels for the current screen density, so the avatar corners keep
        // the same physical size on different screens.
        headBuilder.setRoundedCorners(DensityUtils.dpToPx(8.0F));
        headBuilder.setImageView(helper.getView(R.id.head_iv));
        ImageLoaderProxy.getInstance().load(mContext, headBuilder.build());

        helper.setText(R.id.name_tv, item.name);
        // Appending "" always yields a String, so setText uses its CharSequence overload rather
        // than one that reads the value as a resource id.
        helper.setText(R.id.top_content, item.like + "");
        helper.setImageResource(R.id.top_img, item.is_like ? R.drawable.ic_liked : R.drawable.ic_like);
    }
}
