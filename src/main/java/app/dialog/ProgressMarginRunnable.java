/*
 * Moves a label along a progress bar by adding a share of the bar's measured width to the label's
 * left margin.
 */
package app.dialog;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressMarginRunnable implements Runnable {
    public final LinearLayout.LayoutParams layoutParams;
    public final int progress;
    public final ProgressBar progressBar;
    public final TextView textView;

    public ProgressMarginRunnable(LinearLayout.LayoutParams layoutParams, ProgressBar progressBar, int progress, TextView textView) {
        this.layoutParams = layoutParams;
        this.progressBar = progressBar;
        this.progress = progress;
        this.textView = textView;
    }

    public void run() {
        LinearLayout.LayoutParams params = this.layoutParams;
        // Progress is a percentage: width 400 and progress 25 add 100px. Integer division
        // truncates. The margin is added rather than set, so each run shifts the label again. The
        // measured width is zero before layout.
        params.leftMargin += (this.progressBar.getMeasuredWidth() * this.progress) / 100;
        this.textView.setLayoutParams(this.layoutParams);
    }
}
