/*
 * Binds one account history row: title, description, a signed amount and the time. action 1 shows
 * the change as an addition in green and action 2 as a deduction in red. The description view
 * becomes clickable only for rows that carry an aid.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.MoneyDetailResponse;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

import java.util.List;

import app.ui.adapter.MoneyDetailClickListener;
import app.util.DateFormatter;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetailResponse.MoneyDetailBean, BaseViewHolder> {

    public MoneyDetailAdapter(List<MoneyDetailResponse.MoneyDetailBean> data) {
        super(R.layout.money_detail_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MoneyDetailResponse.MoneyDetailBean item) {
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.desc, item.desc);
        // Other action values set neither text nor color, so a recycled row keeps the amount shown
        // by its previous binding.
        if (item.action == 1) {
            // The formatted resource string is parsed as HTML, so markup in
            // account_change_tip_plus or account_change_tip_reduce is rendered as styled text.
            helper.setText(R.id.amount, Html.fromHtml(SC.ᘣ(R.string.account_change_tip_plus, "" + item.change)));
            helper.setTextColor(R.id.amount, Color.parseColor("#31CC6F"));
        } else if (item.action == 2) {
            helper.setText(R.id.amount, Html.fromHtml(SC.ᘣ(R.string.account_change_tip_reduce, String.valueOf(item.change))));
            helper.setTextColor(R.id.amount, Color.parseColor("#FE283F"));
        }
        helper.setText(R.id.time, DateFormatter.formatDateTimeSeconds(item.ctime));

        AutoLinkStyleTextView textView = helper.getView(R.id.desc);
        // The desc view gets the rid value and a click callback only when aid is present. Rows
        // without aid have both cleared.
        if (!TextUtils.isEmpty(item.aid)) {
            textView.setDefaultTextValue(String.valueOf(item.rid));
            textView.setOnClickCallBack(new MoneyDetailClickListener(this, helper));
        } else {
            textView.setDefaultTextValue("");
            textView.setOnClickCallBack(null);
        }
    }
}
