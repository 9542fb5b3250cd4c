/*
 * A switch listener for one settings row that forwards each checked change, with the new state and
 * the row's bean, to the adapter's listener. If no listener is set, the change is ignored.
 */
package app.ui.adapter;

import in.evvelio.videochat.model.SettingsListBean;
import in.evvelio.videochat.widgets.adapter.impl.SettingsAdapter;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsSwitchListener implements SwitchView.OnCheckedChangeListener {

    public final SettingsAdapter adapter;
    public final SettingsListBean item;

    public SettingsSwitchListener(SettingsAdapter adapter, SettingsListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isOn) {
        if (SettingsAdapter.getListener(adapter) != null) {
            SettingsAdapter.getListener(this.adapter).onCheckedChanged(isOn, item);
        }
    }
}
