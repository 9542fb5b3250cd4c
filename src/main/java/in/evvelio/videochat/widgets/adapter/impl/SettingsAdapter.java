/*
 * Settings list rows, each showing a title plus a switch, a subtitle, or neither, chosen from the
 * row's bean. Switch rows get a SettingsSwitchListener built from this adapter and the item. The
 * callback registered through setListener is kept in mListener and exposed through the static
 * getListener.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.SettingsListBean;

import app.ui.adapter.SettingsSwitchListener;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsAdapter extends BaseQuickAdapter<SettingsListBean, BaseViewHolder> {

    public OnSwitchCheckedListener mListener;

    public SettingsAdapter() {
        super(R.layout.item_list_settings);
    }

    @Override
    public void convert(BaseViewHolder helper, SettingsListBean item) {
        helper.setText(R.id.text, item.title);
        // hasSwitch takes priority over subTitle, and a switch row never changes sub_title
        // visibility, so a bean with both shows the switch.
        if (item.hasSwitch) {
            helper.setVisible(R.id.sv, true);
            ((SwitchView) helper.getView(R.id.sv)).setChecked(item.isCheck);
            ((SwitchView) helper.getView(R.id.sv)).setOnCheckedChangeListener(new SettingsSwitchListener(this, item));
        } else {
            // TextUtils.isEmpty treats null and "" alike, so either value hides the subtitle as
            // well as the switch.
            if (!TextUtils.isEmpty(item.subTitle)) {
                helper.setVisible(R.id.sv, false);
                helper.setVisible(R.id.sub_title, true);
                helper.setText(R.id.sub_title, item.subTitle);
            } else {
                helper.setVisible(R.id.sv, false);
                helper.setVisible(R.id.sub_title, false);
            }
        }
    }

    /**
     * Returns the field as it stands, so the result is null until setListener has been called.
     */
    public static OnSwitchCheckedListener getListener(SettingsAdapter adapter) {
        return adapter.mListener;
    }

    public void setListener(OnSwitchCheckedListener l) {
        mListener = l;
    }

    public interface OnSwitchCheckedListener {
        void onCheckedChanged(boolean isChecked, SettingsListBean item);
    }
}
