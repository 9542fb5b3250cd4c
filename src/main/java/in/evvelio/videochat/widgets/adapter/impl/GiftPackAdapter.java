/*
 * Binds one gift entry: a count badge, the display name, a formatted count line and the gift icon.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.GiftSystemBean;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.AppInfo;
import in.evvelio.videochat.R;

public class GiftPackAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {
    public GiftPackAdapter() {
        super(R.layout.ea1item_list_gift_pack);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftSystemBean item) {

        // The badge is shown only when number is positive, yet its background and text are still
        // set in every case.
        helper.setVisible(R.id.gift_pack_adapter_205, item.number > 0);

        // Night mode picks one of two badge backgrounds, and it is checked again on each bind.
        if (AppInfo.isNightMode()) {
            helper.setBackgroundRes(R.id.gift_pack_adapter_205, R.drawable.gift_pack_adapter_32b);
        } else {
            helper.setBackgroundRes(R.id.gift_pack_adapter_205, R.drawable.gift_pack_adapter_2e3);
        }
        helper.setText(R.id.gift_pack_adapter_205, "" + item.number);
        helper.setText(R.id.gift_pack_adapter_478, item.giftShowName);
        // The count is turned into a string and inserted into a SC-formatted resource string.
        helper.setText(R.id.gift_pack_adapter_479, SC.ᘣ(2131755522, item.number + ""));
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(item.gicon)
                .setPlaceholder(R.drawable.chat_23b)
                .setImageView((ImageView) helper.getView(R.id.gift_pack_adapter_204))
                .setDiskCacheStrategy(3)
                .build();
        // The image load uses the application instance as its context, not the adapter's mContext.
        ImageLoaderProxy.getInstance().load(App.getInstance(), request);
    }
}
