/*
 * Drives host matching: getMatchHost starts a 30-second countdown and a delayed, retried host
 * request whose callbacks write hostFetched, roomId, retry and countdown back into these public
 * fields. exitMatch later uses roomId to cancel a fetched match, and stopMatching ends both
 * streams. Every subscription is registered with BasePresenter through addSubscription.
 */
package app.match.host;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsManager;
import app.api.MatchApi;
import app.api.UserApi;
import app.api.impl.MatchHostApiImpl;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MatchHostPresenterImpl extends BasePresenter<MatchHostView> implements MatchHostPresenter {
    /**
     * Seconds elapsed in the current countdown, advanced by CountdownTickConsumer and reset to 0
     * on start and stop.
     */
    public int countdown = 0;
    public UserApi userApi = new UserRepository();
    /**
     * Count of 1007 retries in the current fetch, managed by HostRetryFunction and reset by
     * cancelHostFetch.
     */
    public int retry = 0;
    public Disposable countdownDisposable;
    public Disposable hostDisposable;
    /**
     * Set by the fetch consumers; exitMatch needs both this and a non-empty roomId before sending
     * anything.
     */
    public boolean hostFetched = false;
    public String roomId;
    public MatchApi mApi = new MatchHostApiImpl();


    public MatchHostPresenterImpl(@NonNull MatchHostView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void fetchMyInfo() {
        addSubscription(userApi.fetchMyInfo().subscribe(new DialogRegistry(this), new PersonalInfoErrorCallback(this)));
    }

    public void startCountdown() {
        // Resets elapsed time even when an interval already runs, so a repeated call restarts the
        // count without a second timer.
        countdown = 0;
        if (countdownDisposable != null) {
            return;
        }
        countdownDisposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownTickConsumer(this));
        addSubscription(countdownDisposable);
    }

    public void stopCountdown() {
        countdown = 0;
        removeSubscription(countdownDisposable);
        // Nulling the field lets the next startCountdown create a new interval instead of
        // returning early.
        countdownDisposable = null;
    }

    @Override
    public void getMatchHost() {
        startCountdown();
        AnalyticsManager.getInstance().onEvent("evvelio_get_match_host");
        // Drops any earlier fetch and resets retry so only one host request chain is active.
        cancelHostFetch();
        hostDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .flatMap(new HostRequestFunction(this))
                .doOnNext(new MatchHostValidator(this))
                .retryWhen(new HostRetryHandler(this))
                .subscribe(new HostFetchSuccessConsumer(this), new HostFetchErrorCallback(this));
        addSubscription(hostDisposable);
    }

    @Override
    public void exitMatch() {
        if (!hostFetched) {
            return;
        }

        // A failed fetch sets roomId to empty, so no cancel request follows it.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        addSubscription(mApi.getMatchedHost(roomId)
                .subscribe(new CancelMatchSuccessConsumer(this), new CancelMatchErrorCallback(this)));
    }

    public final void cancelHostFetch() {
        retry = 0;
        if (hostDisposable != null && !hostDisposable.isDisposed()) {
            hostDisposable.dispose();
        }
        hostDisposable = null;
    }

    @Override
    public void stopMatching() {
        countdown = 0;
        stopCountdown();
        cancelHostFetch();
    }
}
