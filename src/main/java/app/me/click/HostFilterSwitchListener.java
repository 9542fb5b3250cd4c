/*
 * Reacts to the host-filter switch: each change logs an analytics event named after the new state
 * and stores that state through UserManager.setFilterHost.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MeFragment;

import app.user.UserManager;
import app.analytics.AnalyticsManager;
import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * 功能：Host滤镜开关
 */
public class HostFilterSwitchListener implements SwitchView.OnCheckedChangeListener {
    public final MeFragment fragment;

    public HostFilterSwitchListener(MeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(SwitchView iOSSwitchView, boolean isOn) {
        // Concatenating the boolean yields two event names, for example
        // evvelio_filter_host_in_userlist_true when switched on.
        AnalyticsManager.getInstance()
                .onEvent("evvelio_filter_host_in_userlist_"+isOn);
        // Written after the event is logged, so every change reaches both analytics and the user
        // setting.
        UserManager.getManager().setFilterHost(isOn);
    }
}
