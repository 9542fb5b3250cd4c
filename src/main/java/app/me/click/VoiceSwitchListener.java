/*
 * Forwards the voice switch state to the fragment's presenter as acceptVoiceTalk(1) when on and
 * acceptVoiceTalk(0) when off, then logs an analytics event for every change.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MeFragment;

import app.analytics.AnalyticsManager;
import vn.luongvo.widget.iosswitchview.SwitchView;

public class VoiceSwitchListener implements SwitchView.OnCheckedChangeListener {
    
    public final MeFragment fragment;
    
    public VoiceSwitchListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isOn) {
        MeFragment.getPresenter(fragment).acceptVoiceTalk(isOn ? 1 : 0);
        AnalyticsManager.getInstance().onEvent("evvelio_nav_voice_switch");
    }
}
