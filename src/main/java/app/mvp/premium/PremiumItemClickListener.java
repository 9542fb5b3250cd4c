/*
 * Handles taps on the premium price list: it moves the checked mark to the tapped plan, logs the
 * tapped position, and refreshes the adapter.
 */
package app.mvp.premium;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AnalyticsManager;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

public class PremiumItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PremiumMember premiumMember;

    public PremiumItemClickListener(PremiumMember premiumMember){
        this.premiumMember = premiumMember;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem(adapter, view, position);
    }

    private void selectItem(BaseQuickAdapter adapter, View view, int position){
        // The selection changes only when a different, in-range row is tapped. For example, with 3
        // items and plan 0 selected, tapping 2 unchecks item 0, checks item 2 and stores 2, while
        // tapping 0 or 5 leaves the list as it is.
        if (PremiumMember.getSelectedPlan(premiumMember) != position && position < PremiumMember.getPriceItems(premiumMember).size()) {

            PremiumMember.getPriceItems(premiumMember).get(PremiumMember.getSelectedPlan(premiumMember)).isChecked = false;

            PremiumMember.getPriceItems(premiumMember).get(position).isChecked = true;
            PremiumMember.setSelectedPlan(premiumMember, position);
        }

        AnalyticsManager.getInstance().onEvent("evvelio_premium_bottom_dialog_item_click_" + position);
        PremiumMember.getPriceAdapter(premiumMember).notifyDataSetChanged();
    }
}
