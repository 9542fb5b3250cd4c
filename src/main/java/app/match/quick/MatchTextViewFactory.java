/*
 * Creates the TextViews a ViewSwitcher alternates between, using the match screen as context.
 */
package app.match.quick;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;

public class MatchTextViewFactory implements ViewSwitcher.ViewFactory {

    public final AuQuickMatch match;

    public MatchTextViewFactory(AuQuickMatch context) {
        this.match = context;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(match);
        // The single-argument setTextSize uses scaled pixels, so this is 14sp and follows the
        // user's font scale.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);

        textView.setTextColor(match.getResources().getColor(R.color.yellow_gold));
        return textView;
    }
}
