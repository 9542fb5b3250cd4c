/*
 * Handles the debounced click by starting the Report screen from the fragment's context.
 * minimumInterval is passed unchanged to DebouncedClickListener.
 */
package app.sdk.core.ui.main.me;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.activity.mvp.me.report.Report;

import app.util.DebouncedClickListener;

/**
 * Credits record row of the Me tab (female hosts only): opens the host income report.
 */
public class CreditsRecordClickListener extends DebouncedClickListener {

    public final MeFragment fragment;

    public CreditsRecordClickListener(MeFragment fragment, long minimumInterval) {
        super(minimumInterval);
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        // getContext() is null once the fragment is detached, so a late click does nothing instead
        // of starting an activity without a context.
        if (fragment.getContext() == null) {
            return;
        }
        Report.startActivity(fragment.getContext());
    }
}
