/*
 * Forwards the call switch state to the fragment's presenter as acceptVideoTalk(1) when on and
 * acceptVideoTalk(0) when off, then logs an analytics event for every change.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MeFragment;

import app.analytics.AnalyticsManager;
import vn.luongvo.widget.iosswitchview.SwitchView;

public class CallSwitchListener implements SwitchView.OnCheckedChangeListener {
    
    public final MeFragment fragment;
    
    public CallSwitchListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isOn) {
        MeFragment.getPresenter(fragment).acceptVideoTalk(isOn ? 1 : 0);
        AnalyticsManager.getInstance().onEvent("evvelio_nav_call_switch_click");
    }
}
