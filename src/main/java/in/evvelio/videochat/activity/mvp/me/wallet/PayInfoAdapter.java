/*
 * Binds each PayInfo to a row showing its name, an optional bound line and an icon. The bound line
 * is hidden for url_type 0 and 1. For any other type it is shown and, when bound is set, filled
 * with an HTML-formatted string built from the two parts of bound. The icon is loaded from pic, or
 * chosen from bundled drawables by url_type when pic is empty.
 */
package in.evvelio.videochat.activity.mvp.me.wallet;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import in.evvelio.videochat.R;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.PayInfo;

import java.util.List;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;

public class PayInfoAdapter extends BaseQuickAdapter<PayInfo, BaseViewHolder> {


    public PayInfoAdapter(List<PayInfo> data) {
        super(R.layout.ezqitem_pay_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayInfo item) {
        helper.setText(R.id.pay_info_adapter_2d7, item.name);

        if (item.url_type == 0 || item.url_type == 1) {
            helper.getView(R.id.pay_info_adapter_140).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.pay_info_adapter_140).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.bound)) {
                // The plus is escaped because split takes a regular expression, so "a+b" yields
                // "a" and "b".
                String[] split = item.bound.split("\\+");

                helper.setText(R.id.pay_info_adapter_140, Html.fromHtml(SC.ᘣ(2131755272,
                        String.valueOf(split[0]), String.valueOf(split[1]))));
            }
        }

        helper.setText(R.id.pay_info_adapter_2d7, item.name);
        if (!TextUtils.isEmpty(item.pic)) {
            ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setUrl(item.pic);
            builder.setImageView(helper.getView(R.id.image));
            loader.load(mContext, builder.build());
        } else {
            helper.setImageResource(R.id.image, item.url_type == 2 ? R.drawable.pay_info_adapter_2f6 : R.drawable.pay_info_adapter_19d);
        }
    }
}
