/*
 * Fetches a ranking for a type and position from RankRepository and passes success and failure to
 * handler objects that each receive this presenter. The constructor registers itself with the
 * view, so creating it is enough to wire both sides.
 */
package app.rank;

import io.reactivex.disposables.Disposable;

import app.api.RankApi;
import app.api.impl.RankRepository;
import app.module.core.ui.mvp.base.BasePresenter;

public class RankingChildPresenter extends BasePresenter<RankingChildView> implements RankListener {

    public RankApi model = new RankRepository();

    public RankingChildPresenter(RankingChildView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void showError(int type, String pos) {
        Disposable disposableError = model.getRanking(type, pos)
                .subscribe(
                        new RankResponseConsumer(this),
                        new RankErrorHandler(this)
                );
        addSubscription(disposableError);
    }
}
