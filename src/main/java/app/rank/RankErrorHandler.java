/*
 * Routes a failed response's message to the ranking child presenter's view; the status code is
 * dropped.
 */
package app.rank;

import app.network.ResponseErrorConsumer;

public class RankErrorHandler extends ResponseErrorConsumer {

    public final RankingChildPresenter presenter;

    public RankErrorHandler(RankingChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String message) {
        presenter.getView().onError(message);
    }
}
