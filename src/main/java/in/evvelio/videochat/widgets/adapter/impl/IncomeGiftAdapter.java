/*
 * Binds a gift entry into the same row layout as income items, using the gift name as the title.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import in.evvelio.videochat.R;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.GiftSystemBean;

public class IncomeGiftAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {

    public IncomeGiftAdapter() {
        super(R.layout.e1income_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftSystemBean item) {
        helper.setText(R.id.title, item.giftShowName);
        // The amount column shows a SC-formatted string with the number inserted, not a bare
        // value.
        helper.setText(R.id.income_gift_adapter_1c8, SC.ᘣ(2131755522, item.number + ""));
    }
}
