/*
 * Click handler for the camera button: logs an analytics event tagged with the edit type, sets the
 * head flag on the edit screen, then asks it to choose an avatar source.
 */
package app.infoedit.presenter;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import app.analytics.AnalyticsManager;

public class CameraClickListener implements View.OnClickListener {
    public final InfoEdit edit;
    public CameraClickListener(InfoEdit edit){
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEvent("evvelio_infoedit_camera_click_"+InfoEdit.getEditType(edit));
        InfoEdit.setHeadFlag(edit, true);
        InfoEdit.chooseAvatarFrom(edit);
    }
}
