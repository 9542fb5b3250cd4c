/*
 * Switches the quick-match status text on each Long tick, using the tick value modulo 4.
 */
package app.match.quick;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;

import io.reactivex.functions.Consumer;

public class MatchCountdownConsumer implements Consumer<Long> {

    public final AuQuickMatch match;

    public MatchCountdownConsumer(AuQuickMatch match) {
        this.match = match;
    }

    @Override
    public void accept(Long aLong) {
        // Only remainders 0 and 1 set text, from the matching and connecting resources; 2 and 3
        // keep the last text, so ticks 0 to 4 give matching, connecting, connecting, connecting,
        // matching.
        if (aLong % 4 == 0) {

            AuQuickMatch.getTextSwitcher(match).setText(SC.ⲱ(R.string.au_quick_matching_text));
        }
        else if (aLong % 4 == 1) {
            AuQuickMatch.getTextSwitcher(match).setText(SC.ⲱ(R.string.au_quick_connecting_text));
        }
    }
}
