/*
 * Keeps the comments dialog's selected-label list in step with taps on its LabelsView and enables
 * the submit button only while that list is non-empty. The label text is looked up by position in
 * either the good or the bad list, chosen by the dialog's satisfied flag, then added to or removed
 * from the result list. Afterwards the submit view's enabled state and background are set from
 * whether the result is empty.
 */
package app.comments.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.donkingliang.labels.LabelsView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.home.comments.CommentsDialog;

import java.util.Iterator;

public class LabelSelectListener implements LabelsView.OnLabelSelectChangeListener {

    public final CommentsDialog dialog;

    public LabelSelectListener(CommentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
        String labelString = "";
        if (CommentsDialog.isSatisfied(dialog) && position < CommentsDialog.getGoodLabels(dialog).size()) {
            labelString = CommentsDialog.getGoodLabels(dialog).get(position);
        }
        if (!CommentsDialog.isSatisfied(dialog) && position < CommentsDialog.getBadLabels(dialog).size()) {
            labelString = CommentsDialog.getBadLabels(dialog).get(position);
        }
        // Out-of-range positions and empty label strings stop here, leaving the result list and
        // the button untouched.
        if (TextUtils.isEmpty(labelString)) {
            return;
        }
        if (isSelect) {
            CommentsDialog.getResult(dialog).add(labelString);
        }
        else {
            // Deselecting removes every matching entry, so a label added twice is fully cleared.
            Iterator<String> it = CommentsDialog.getResult(dialog).iterator();
            while (it.hasNext())
            {
                if (TextUtils.equals(it.next(), labelString))
                {
                    it.remove();
                }
            }
        }

        if (CommentsDialog.getResult(dialog).isEmpty()) {
            CommentsDialog.getSubmitView(dialog).setEnabled(false);
            CommentsDialog.getSubmitView(dialog).setBackground(ContextCompat.getDrawable(dialog, R.drawable.give_gray));
        }
        else {
            CommentsDialog.getSubmitView(dialog).setEnabled(true);
            CommentsDialog.getSubmitView(dialog).setBackground(ContextCompat.getDrawable(dialog, R.drawable.give_red));
        }
    }
}
