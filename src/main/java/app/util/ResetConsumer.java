/*
 * Rx consumer that ignores each emitted Long and calls MatchHostPresenter.resetMatch with the
 * presenter it was built with.
 */
package app.util;

import io.reactivex.functions.Consumer;

public class ResetConsumer implements Consumer<Long> {
    public final MatchHostPresenter presenter;

    public ResetConsumer(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long t) throws Exception {
        MatchHostPresenter.resetMatch(presenter);
    }
}
