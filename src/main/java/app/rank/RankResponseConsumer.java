/*
 * Passes a non-null ranking response to the presenter's view as a refresh, with true as the first
 * argument; null responses are skipped.
 */
package app.rank;

import in.evvelio.videochat.model.RankResponse;

import io.reactivex.functions.Consumer;

public class RankResponseConsumer implements Consumer<RankResponse> {
    public final RankingChildPresenter presenter;

    public RankResponseConsumer(RankingChildPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void accept(RankResponse response) {
        if (response != null) {
            presenter.getView().showData(true, response);
        }
    }
}
