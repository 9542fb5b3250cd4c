/*
 * Handles the choice made in the avatar dialog for one photo slot: index 0 makes the photo at that
 * slot the head picture, and index 1 removes it from the header adapter. Both choices log an
 * analytics event tagged with the edit type and mark the head as changed.
 */
package app.infoedit.presenter;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;
import in.evvelio.videochat.model.InfoEditHeaderBean;

import app.dialog.DialogHelper;
import app.analytics.AnalyticsManager;

public class AvatarDialogListener implements DialogHelper.IndexCallback {

    public final InfoEditAvatarClickListener listener;
    /**
     * Index of the photo slot in the header adapter that this dialog was opened for.
     */
    public final int position;

    public AvatarDialogListener(InfoEditAvatarClickListener listener, int position){
        this.listener = listener;
        this.position = position;
    }
    @Override
    public void onIndexSelected(int index) {
        AnalyticsManager.getInstance().onEvent(index==0?"evvelio_infoedit_dialog_set_avatar_click_"+InfoEdit.getEditType(listener.infoEdit):"evvelio_infoedit_dialog_del_photo_click_"+InfoEdit.getEditType(listener.infoEdit));
        InfoEdit.setHeadChanged(listener.infoEdit, true);
        if (index==0){
            InfoEdit.selectHeadAt(listener.infoEdit, position);
        }else if(index==1){
            InfoEdit.getHeadAdapter(listener.infoEdit).remove(position);
            // After a removal the list must still end with an add placeholder; if the last item is
            // not one, a bean with isAdd set is appended and the adapter refreshed so a photo can
            // be added again.
            if (!InfoEdit.getHeadAdapter(listener.infoEdit).getItem(InfoEdit.getHeadAdapter(listener.infoEdit).getCount()-1).isAdd){
                InfoEditHeaderBean bean = new InfoEditHeaderBean();
                bean.isAdd = true;
                InfoEdit.getHeadAdapter(listener.infoEdit).add(bean);
                InfoEdit.getHeadAdapter(listener.infoEdit).notifyDataSetChanged();
            }
        }

    }
}
