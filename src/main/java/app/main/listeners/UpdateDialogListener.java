/*
 * Dialog button listener that starts an app update download with the update info captured at
 * construction.
 */
package app.main.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.model.UpdateInfo;

public class UpdateDialogListener implements DialogInterface.OnClickListener {

    public final Main main;
    public final UpdateInfo.UpdateBean updateBean;

    public UpdateDialogListener(Main main, UpdateInfo.UpdateBean updateBean) {
        this.main = main;
        this.updateBean = updateBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button this listener is set on starts the
        // download.
        Main.downloadUpdate(main, updateBean);
    }
}
