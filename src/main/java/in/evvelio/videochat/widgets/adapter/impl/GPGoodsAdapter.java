/*
 * Binds a store item: the diamond amount, optionally with its bonus, a product image and the price
 * string.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.DiamondGPStoreListBean;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import in.evvelio.videochat.R;

public class GPGoodsAdapter extends BaseQuickAdapter<DiamondGPStoreListBean, BaseViewHolder> {

    public GPGoodsAdapter() {
        super(R.layout.egjtem_recharge);
    }

    @Override
    public void convert(BaseViewHolder holder, DiamondGPStoreListBean item) {
        // With no bonus the plain gold count is shown. Otherwise both numbers go into an
        // HTML-formatted string, e.g. gold 100, reward_gold 20 and bind_reward 5 insert "100" and
        // "25".
        if(item.reward_gold == 0 && item.bind_reward == 0){
            holder.setText(R.id.gpgoods_adapter_43e, String.valueOf(item.gold));
        }else {
            holder.setText(R.id.gpgoods_adapter_43e, Html.fromHtml(SC.ᘣ(2131755272, String.valueOf(item.gold), String.valueOf(item.reward_gold + item.bind_reward))));
        }
        // An empty or null image skips the loader and shows the same drawable that serves as the
        // placeholder below.
        if (TextUtils.isEmpty(item.image)){
            holder.setImageResource(R.id.gpgoods_adapter_1fc, R.drawable.gpgoods_adapter_1dc);
        }else {
            ImageRequest request = new ImageRequest.Builder()
                    .setUrl(item.image)
                    .setImageView((ImageView) holder.getView(R.id.gpgoods_adapter_1fc))
                    .setFitCenter()
                    .setPlaceholder(R.drawable.gpgoods_adapter_1dc)
                    .setDiskCacheStrategy(3)
                    .build();
            ImageLoaderProxy.getInstance().load(mContext, request);
        }
        // gpPrice is shown exactly as stored, with no formatting.
        holder.setText(R.id.gpgoods_adapter_095, item.gpPrice);
    }
}
