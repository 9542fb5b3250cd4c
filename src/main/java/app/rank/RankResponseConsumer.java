package app.rank;

import in.evvelio.videochat.model.RankResponse;

import u423c.u1241.ud08.ud08_2;

public class RankResponseConsumer implements ud08_2<RankResponse> {
    public final RankingChildPresenter presenter;

    public RankResponseConsumer(RankingChildPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void accept(RankResponse response) {
        // A null response is dropped silently, so the view keeps whatever it showed before.
        if (response != null) {
            presenter.getView().showData(true, response);
        }
    }
}
