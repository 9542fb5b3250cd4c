/*
 * Binds each official notice row with its date, title, body and an optional picture loaded from
 * its URL.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.Officialbean;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;

public class OfficialAdapter extends BaseQuickAdapter<Officialbean, BaseViewHolder> {
    public OfficialAdapter() {
        super(R.layout.official_message_item);
    }

    @Override
    public void convert(BaseViewHolder holder, Officialbean item
    ) {
        // BaseViewHolder.setGone takes a visible flag, so the image is shown when picture is
        // non-empty and hidden otherwise; the load below runs in both cases.
        holder.setGone(R.id.image, !TextUtils.isEmpty(item.picture));
        ImageLoaderProxy.getInstance().load(mContext, new ImageRequest.Builder()
                .setImageView(holder.getView(R.id.image))
                .setUrl(item.picture)
                .setDiskCacheStrategy(3)
                .build());
        holder.setText(R.id.date, item.mtime);
        holder.setText(R.id.official_title, item.title);
        holder.setText(R.id.official_content, item.body);
    }
}
