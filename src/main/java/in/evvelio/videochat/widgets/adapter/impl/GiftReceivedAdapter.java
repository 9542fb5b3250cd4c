/*
 * Binds a received gift as an icon with an "x N" count, e.g. number 3 shows "x 3".
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.model.HomePageGiftResponse;

import com.bumptech.glide.Glide;
import in.evvelio.videochat.R;

public class GiftReceivedAdapter extends BaseQuickAdapter<HomePageGiftResponse.HomePageGiftBean, BaseViewHolder> {

    public GiftReceivedAdapter() {
        super(R.layout.ezwitem_gift_received);
    }

    @Override
    public void convert(BaseViewHolder helper, HomePageGiftResponse.HomePageGiftBean item) {
        helper.setText(R.id.gift_received_adapter_451, "x " + item.number);

        // This adapter calls Glide directly instead of the shared image loader proxy, and sets
        // only a placeholder.
        Glide.with(mContext).load(item.gicon).placeholder(R.drawable.gift_received_adapter_294).into((ImageView) helper.getView(R.id.gift_received_adapter_23b));
    }
}
