/*
 * A dialog button handler that only dismisses the dialog it was clicked in; onClick ignores the
 * button index and the stored Report.
 */
package app.mvp.report;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.me.report.Report;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final Report report;

    public DismissDialogListener(Report report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
