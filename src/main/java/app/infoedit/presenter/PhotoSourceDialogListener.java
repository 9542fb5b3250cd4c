/*
 * Handles the photo source dialog: index 0 requests the camera permission with
 * PhotoPermissionCallback, and any other index requests storage with ImagePickPermissionCallback.
 * Each choice first logs an analytics event tagged with the edit type.
 */
package app.infoedit.presenter;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import app.dialog.DialogHelper;
import app.event.callback.PermissionConstants;
import app.util.PermissionUtils;
import app.analytics.AnalyticsManager;

public class PhotoSourceDialogListener implements DialogHelper.IndexCallback {

    public final InfoEdit edit;
    public PhotoSourceDialogListener(InfoEdit edit){

        this.edit = edit;
    }
    @Override
    public void onIndexSelected(int index) {
        AnalyticsManager.getInstance().onEvent(index==0?"evvelio_infoedit_dialog_camera_click_"+InfoEdit.getEditType(edit):("evvelio_infoedit_dialog_gallery_click_"+ InfoEdit.getEditType(edit)));
        if (index==0){
            // Permission groups are passed as an array of string arrays, one per group.
            PermissionUtils.requestPermissions(edit,new PhotoPermissionCallback(this), new String[][]{PermissionConstants.CAMERA});
        }else {
            PermissionUtils.requestPermissions(edit,new ImagePickPermissionCallback(this),new String[][]{PermissionConstants.STORAGE});
        }
    }
}
