/*
 * Reacts to the auto reply switch. Turning it on logs an event and calls
 * setAutoReplyEnabled(false) on the screen; turning it off logs another event and saves a bean of
 * reply type 2 through the screen's presenter.
 */
package app.autoreply.ui;

import in.evvelio.videochat.activity.mvp.me.reply.AutoReply;
import in.evvelio.videochat.model.AutoReplyBean;

import vn.luongvo.widget.iosswitchview.SwitchView;

import app.analytics.AnalyticsManager;

public final class AutoReplySwitchListener implements SwitchView.OnCheckedChangeListener {
    public final AutoReply autoReply;

    public AutoReplySwitchListener(AutoReply autoReply) {
        this.autoReply = autoReply;
    }

    @Override
    public final void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        if (isChecked) {
            AnalyticsManager.getInstance().onEvent("evvelio_open_auto_reply");
            this.autoReply.setAutoReplyEnabled(false);
            return;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_close_auto_reply");
        // Only the reply type is set; the save callbacks check for the value 2 to update the
        // switch once the request ends.
        AutoReplyBean autoReplyBean = new AutoReplyBean();
        autoReplyBean.setReplyType(2);
        this.autoReply.getMPresenter().saveReply(autoReplyBean);
    }
}
