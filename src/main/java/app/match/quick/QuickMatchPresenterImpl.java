/*
 * Drives quick matching: startMatch subscribes StartMatchConsumer to an RxTimer stream, and each
 * value it emits sends one start-match request via beginMatch and start. cancelMatch stops that
 * stream and sends a cancel request. loadUsers fetches match users for the view; start and cancel
 * results never reach it.
 */
package app.match.quick;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsManager;
import app.api.RandomMatchApi;
import app.api.UserApi;
import app.api.impl.MatchApiImpl;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.RxTimer;

import io.reactivex.disposables.Disposable;

public class QuickMatchPresenterImpl extends BasePresenter<MatchView> implements MatchPresenter {

    public UserApi commentsApi = new UserRepository();

    public RandomMatchApi mApi = new MatchApiImpl();

    public Disposable matchTimer;

    public QuickMatchPresenterImpl(@NonNull MatchView view) {
        super(view);
        getView().setPresenter2(this);
    }

    /**
     * Static entry used by StartMatchConsumer to send one start-match request through start().
     */
    public static Disposable beginMatch(QuickMatchPresenterImpl presenterImpl) {
        return presenterImpl.start();
    }

    public final Disposable start() {
        return mApi.startMatch().subscribe(
                new MatchStartedConsumer(this),
                new StartErrorHandler(this)
        );
    }

    @Override
    public void startMatch() {
        // The timer is also held in matchTimer, so cancelMatch can stop it without touching
        // other requests.
        matchTimer = RxTimer.timer(0, 30, TimeUnit.SECONDS).subscribe(new StartMatchConsumer(this));
        addSubscription(matchTimer);
    }

    @Override
    public void loadUsers() {
        addSubscription(mApi.getMatchUsers().subscribe(
                new UserListConsumer(this),
                new MatchErrorHandler(this)
        ));
    }

    @Override
    public void cancelMatch() {
        AnalyticsManager.getInstance().onEvent("evvelio_au_cancel_match");
        // Null when startMatch was never called; disposing stops the timer so no further start
        // requests are sent.
        if (matchTimer != null && !matchTimer.isDisposed()) {
            matchTimer.dispose();
        }
        // The cancel request is sent even when no timer was running; its success and error
        // handlers both do nothing.
        addSubscription(mApi.cancelMatch().subscribe(
                new CancelMatchConsumer(this),
                new CancelErrorHandler(this))
        );
    }
}
