/*
 * Handles each one-second tick of the presenter's countdown, turning elapsed seconds into either a
 * remaining count or a timeout.
 */
package app.match.host;

import io.reactivex.functions.Consumer;

public class CountdownTickConsumer implements Consumer<Long> {
    public final MatchHostPresenterImpl presenter;

    public CountdownTickConsumer(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        presenter.countdown++;
        // Ticks 1 to 30 show 29 down to 0; tick 31 shows the timeout and stops the interval, which
        // also resets countdown to 0.
        if (presenter.countdown > 30) {
            presenter.getView().showTimeout();
            presenter.stopCountdown();
        } else {
            final int remaining = 30 - presenter.countdown;
            presenter.getView().updateCountdown(remaining);
        }
    }
}
