/*
 * A view holder for one cell of the info-edit header grid. It pads the cell when it is the head
 * entry and picks an avatar source. An add cell shows the default avatar; otherwise a non-empty
 * local path takes precedence over the remote URL. Each load goes through ImageLoaderProxy with
 * the same disk cache strategy.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.InfoEditHeaderBean;

import java.io.File;

import app.ui.adapter.base.BaseHolder;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;

public class InfoEditHeaderViewHolder extends BaseHolder<InfoEditHeaderBean> {

    /**
     * These initializers run after the BaseHolder constructor returns, so they look up views in
     * whatever that constructor set up from the layout id passed to it.
     */
    public FrameLayout paddingLayout = (FrameLayout) findViewById(R.id.padding_layout);
    public ImageView avatarView = (ImageView) findViewById(R.id.avatar_view);

    public InfoEditHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.ekrtem_grid_infoedit_header);
    }

    @Override
    public void bindData(InfoEditHeaderBean data) {
        super.bindData(data);

        if (data.isHead) {
            // Two density-independent pixels, rounded: density 2.75 gives 6.0, so 6 px, and
            // density 1.5 gives 3.5, which truncates to 3 px.
            int padding = (int) (2 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            paddingLayout.setPaddingRelative(padding, padding, padding, padding);
        } else {
            // Other cells are reset to zero, so a holder bound earlier as the head does not keep
            // its padding.
            paddingLayout.setPaddingRelative(0, 0, 0, 0);
        }

        if (data.isAdd) {
            ImageLoaderProxy instance = ImageLoaderProxy.getInstance();
            Context context = getContext();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            // The add cell has no placeholder; it loads the bundled default avatar.
            builder.setUrl(R.mipmap.ic_default_avatar);
            builder.setImageView(avatarView);
            builder.setDiskCacheStrategy(3);
            instance.load(context, builder.build());
        } else if (!TextUtils.isEmpty(data.headPath)) {
            File file = new File(data.headPath);
            // If the file is missing, no load starts and the avatar view is left as it was.
            if (file.exists()) {
                ImageLoaderProxy instance = ImageLoaderProxy.getInstance();
                Context context = getContext();
                ImageRequest.Builder builder = new ImageRequest.Builder();
                builder.setUrl(file);
                builder.setPlaceholder(R.drawable.info_edit_header_view_holder_1c6);
                builder.setImageView(avatarView);
                builder.setDiskCacheStrategy(3);
                instance.load(context, builder.build());
            }
        } else {
            ImageLoaderProxy instance = ImageLoaderProxy.getInstance();
            Context context = getContext();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            // Reached when headPath is empty.
            builder.setUrl(data.headUrl);
            builder.setPlaceholder(R.drawable.info_edit_header_view_holder_1c6);
            builder.setImageView(avatarView);
            builder.setDiskCacheStrategy(3);
            instance.load(context, builder.build());
        }
    }
}
