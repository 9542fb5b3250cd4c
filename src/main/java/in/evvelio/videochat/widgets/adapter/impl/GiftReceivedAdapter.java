package in.evvelio.videochat.widgets.adapter.impl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.model.HomePageGiftResponse;

import com.bumptech.glide.Glide;

/**
 * Shows one received gift per cell as an icon with a count in "x N" form.
 */
public class GiftReceivedAdapter extends BaseQuickAdapter<HomePageGiftResponse.HomePageGiftBean, BaseViewHolder> {

    public GiftReceivedAdapter() {
        super(2131493162);
    }

    @Override
    public void convert(BaseViewHolder helper, HomePageGiftResponse.HomePageGiftBean item) {
        helper.setText(2131297361, "x " + item.number);

        Glide.with(mContext).load(item.gicon).placeholder(2131231380).into((ImageView) helper.getView(2131296827));
    }
}
