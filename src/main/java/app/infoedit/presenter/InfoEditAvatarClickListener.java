/*
 * Handles taps on InfoEdit's avatar list. The add item logs an event, sets the head flag when the
 * edit type is 1 and starts avatar picking. Any other item logs a different event and, unless it
 * is a lone head item, opens a two-option dialog whose choice goes to AvatarDialogListener.
 */
package app.infoedit.presenter;

import android.view.View;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;
import in.evvelio.videochat.model.InfoEditHeaderBean;

import app.analytics.AnalyticsManager;
import app.dialog.DialogHelper;
import app.ui.adapter.base.HeaderedAdapter;

public class InfoEditAvatarClickListener implements HeaderedAdapter.AdapterItemListener {

    public final InfoEdit infoEdit;

    public InfoEditAvatarClickListener(InfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (InfoEdit.getHeadAdapter(infoEdit).getItem(position).isAdd) {
            // The edit type is appended to the event name, e.g. type 1 gives
            // evvelio_infoedit_add_click_1.
            AnalyticsManager.getInstance().onEvent("evvelio_infoedit_add_click_" + InfoEdit.getEditType(infoEdit));
            // Edit type 1 sets the head flag to true; any other type sets it false.
            InfoEdit.setHeadFlag(infoEdit, InfoEdit.getEditType(infoEdit) == 1);
            InfoEdit.chooseAvatarFrom(infoEdit);
            return;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_infoedit_avatar_list_click_" + InfoEdit.getEditType(infoEdit));
        // A head item that is one of only two entries offers no options.
        if (InfoEdit.getHeadAdapter(infoEdit).getAllData().get(position).isHead && InfoEdit.getHeadAdapter(infoEdit).getAllData().size() == 2) {
            return;
        }
        // The listener keeps this position so the chosen option applies to the tapped item.
        DialogHelper.showOptionsDialog(infoEdit, new String[]{SC.reveal(2131755659), SC.reveal(2131755223)}, new AvatarDialogListener(this, position));
    }
}
