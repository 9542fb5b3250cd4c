/*
 * Click handler for the submit control of the AutoReply screen: it logs the submit analytics
 * event, then asks that screen to submit its reply.
 */
package app.autoreply.ui;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.reply.AutoReply;

import app.analytics.AnalyticsManager;

public final class AutoReplySubmitListener implements View.OnClickListener {
    public final AutoReply autoReply;

    public AutoReplySubmitListener(AutoReply autoReply) {
        this.autoReply = autoReply;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsManager.getInstance().onEvent("evvelio_auto_reply_submit");
        this.autoReply.submitReply();
    }
}
