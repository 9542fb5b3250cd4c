/*
 * Click handler for the submit button: it logs an analytics event tagged with the edit type, then
 * asks the edit screen to run its submit.
 */
package app.infoedit.presenter;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import app.analytics.AnalyticsManager;

public class SubmitClickListener implements View.OnClickListener {
    public final InfoEdit edit;
    public SubmitClickListener(InfoEdit edit){
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEvent("evvelio_infoedit_submit_click_"+InfoEdit.getEditType(edit));
        InfoEdit.triggerSubmit(edit);
    }
}
