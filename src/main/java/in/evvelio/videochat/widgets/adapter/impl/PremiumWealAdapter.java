/*
 * Binds each premium benefit row from the icon and description resource ids carried in its data
 * item, passing the description id through SC.ⲱ before it is set.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.PremiumWealData;

import java.util.List;

/**
 * 高级会员特权
 */
public class PremiumWealAdapter extends BaseQuickAdapter<PremiumWealData, BaseViewHolder> {

    public PremiumWealAdapter(@Nullable List<PremiumWealData> data) {
        super(R.layout.item_premium_weal, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumWealData item) {
        helper.setImageResource(R.id.icon, item.iconResId);
        helper.setText(R.id.desc, SC.ⲱ(item.descResId));

    }
}
