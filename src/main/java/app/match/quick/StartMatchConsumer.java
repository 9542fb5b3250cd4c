/*
 * Runs on each timer value from startMatch: it logs a start-match analytics event, then sends one
 * start-match request through the presenter; the value itself is ignored.
 */
package app.match.quick;

import app.analytics.AnalyticsManager;

import io.reactivex.functions.Consumer;

public class StartMatchConsumer implements Consumer<Long> {

    public final QuickMatchPresenterImpl presenter;

    public StartMatchConsumer(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        AnalyticsManager.getInstance().onEvent("evvelio_au_start_match");
        QuickMatchPresenterImpl.beginMatch(presenter);
    }
}
