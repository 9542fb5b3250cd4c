/*
 * Ignores the Long it receives and triggers a new match click on the AnQuickMatch activity, so any
 * Observable of Long can restart matching.
 */
package app.match.host;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;

import io.reactivex.functions.Consumer;

public class MatchRestartConsumer implements Consumer<Long> {

    public final AnQuickMatch quickMatch;

    public MatchRestartConsumer(AnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void accept(Long aLong) {
        quickMatch.triggerMatchClick();
    }
}
