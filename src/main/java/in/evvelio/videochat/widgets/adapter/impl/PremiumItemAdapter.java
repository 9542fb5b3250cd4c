/*
 * Binds one premium package option showing its days, gold price, bonus share and checked state;
 * the layout is given by the caller and must hold each view id used here.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.PremiumItem;

import java.util.List;

public class PremiumItemAdapter extends BaseQuickAdapter<PremiumItem, BaseViewHolder> {

    public PremiumItemAdapter(int layoutResId, @Nullable List<PremiumItem> data) {


        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumItem item) {

        helper.setText(R.id.days, String.valueOf(item.days));
        helper.setText(R.id.premium_gold, String.valueOf(item.gold));

        // A zero reward hides the tip, which also keeps the division below from running when
        // reward and gold are both zero.
        if (item.reward == 0){
            helper.setVisible(R.id.btnTip, false);
        }else {
            helper.setVisible(R.id.btnTip, true);
            // Integer share of reward in the total, e.g. reward 20 and gold 80 give 20 * 100 / 100
            // = 20%, while 1 and 2 give 100 / 3 = 33%.
            helper.setText(R.id.btnTip, SC.ᘣ(R.string.btn_tip, (item.reward * 100 / (item.reward + item.gold)) + "%"));
        }

        helper.setChecked(R.id.premium_item, item.isChecked);
        if (item.isChecked) {
            helper.setBackgroundRes(R.id.premium_item, R.drawable.bonus_item_choosed_bg);
        } else {
            helper.setBackgroundRes(R.id.premium_item, R.drawable.bonus_item_bg);
        }
    }
}
