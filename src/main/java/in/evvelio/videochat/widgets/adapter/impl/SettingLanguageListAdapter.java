/*
 * Single-choice language list in which each row shows a language name and a selected or unselected
 * marker, and a tap makes that row the selection. The chosen position lives in selectedPosition.
 * setSelectedPosition stores it and redraws every row, and convert reports the language of
 * whichever row is bound at that position to the listener.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.SettingLanguageBean;

import java.util.List;

import app.util.ViewUtils;

public class SettingLanguageListAdapter extends BaseQuickAdapter<SettingLanguageBean, BaseViewHolder> {

    public OnLanguageSelectedListener listener;
    /**
     * The value -1 matches no adapter position, so no row starts selected and the listener is not
     * called until a row is tapped or a position is set here.
     */
    public int selectedPosition = -1;

    public SettingLanguageListAdapter(List<SettingLanguageBean> data, Context mContext, OnLanguageSelectedListener l) {
        super(R.layout.item_setting_language, data);
        this.mContext = mContext;
        this.listener = l;
    }

    @Override
    public void convert(BaseViewHolder helper, SettingLanguageBean item) {
        helper.setText(R.id.lang_name_tv, item.languageName);
        int index = helper.getAdapterPosition();
        if (index == selectedPosition) {
            // 选中
            ViewUtils.setBackgroundResource(helper.getView(R.id.select), R.drawable.shape_select);
            // This runs each time the selected row binds, so a tap reaches it through
            // notifyDataSetChanged, and any later rebind of that row calls the listener again.
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            // 未选中
            ViewUtils.setBackgroundResource(helper.getView(R.id.select), R.drawable.shape_unselect);
        }
        // The index is captured at bind time, so the click selects the position this row had when
        // it was last bound.
        helper.itemView.setOnClickListener(v -> {
            setSelectedPosition(index);
        });
    }

    /**
     * Passing the current position returns early, so tapping the already selected row neither
     * redraws the list nor calls the listener again.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String code, String name);
    }
}
