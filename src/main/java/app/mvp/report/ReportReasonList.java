/*
 * A list filled at construction with two resource strings, WarningNotification then
 * NormalNotification, each obtained through SC.ⲱ; the Report is only kept in a field.
 */
package app.mvp.report;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.report.Report;

import java.util.ArrayList;

public class ReportReasonList extends ArrayList<String> {

    public final Report report;

    public ReportReasonList(Report report) {
        this.report = report;
        add(SC.ⲱ(R.string.WarningNotification));
        add(SC.ⲱ(R.string.NormalNotification));
    }
}
