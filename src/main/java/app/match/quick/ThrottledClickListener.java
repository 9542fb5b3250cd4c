package app.match.quick;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;

/**
 * Forwards the click to the match screen's match-button handler.
 */
public class ThrottledClickListener implements View.OnClickListener {

    public final AuQuickMatch match;

    public ThrottledClickListener(AuQuickMatch context) {
        this.match = context;
    }

    // Repeated clicks are throttled by the click aspect woven in at build time.
    @Override
    public void onClick(View v) {
        AuQuickMatch.triggerMatchButton(match);
    }
}
