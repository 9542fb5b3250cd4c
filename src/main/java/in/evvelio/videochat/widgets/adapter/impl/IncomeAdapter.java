/*
 * Binds an income entry as a title and a signed gold amount, colouring the amount by its sign.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import in.evvelio.videochat.R;

import in.evvelio.videochat.model.HostIncomeResponse;

import app.util.ViewUtils;

public class IncomeAdapter extends BaseQuickAdapter<HostIncomeResponse.IncomeItem, BaseViewHolder> {

    public IncomeAdapter() {
        super(R.layout.e1income_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HostIncomeResponse.IncomeItem item) {
        helper.setText(R.id.title, item.title);
        // The amount is shown as a raw integer string, with the minus sign included.
        helper.setText(R.id.income_gift_adapter_1c8, item.gold + "");
        // Negative amounts turn red, and zero or positive amounts turn green; e.g. -30 is red and
        // 0 is green.
        if (item.gold < 0) {
            ViewUtils.setTextColor((TextView) helper.getView(R.id.income_gift_adapter_1c8), Color.parseColor("#FE283F"));
        } else {
            ViewUtils.setTextColor((TextView) helper.getView(R.id.income_gift_adapter_1c8), Color.parseColor("#31CC6F"));
        }
    }

}
