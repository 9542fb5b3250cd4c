/*
 * Starts the three sign-in screen requests and routes each reply to the view through this
 * package's consumer and error-callback classes. Each request runs through the IO scheduler, then
 * the main-thread scheduler, and is registered with addSubscription on the base presenter. Only
 * the check-in config request is guarded: the flag is set before it starts and cleared by its
 * success or error callback, so calls made while it is outstanding are dropped.
 */
package signin.presenter;

import androidx.annotation.NonNull;

import app.network.ApiClient;
import app.http.rx.MainSchedulerProvider;
import app.http.rx.SchedulerProvider;
import app.module.core.ui.mvp.base.BasePresenter;

public class SignInPresenter extends BasePresenter<CheckInView> implements Presenter {


    /**
     * True while a check-in config request is outstanding.
     */
    public boolean checkInRequested;

    public SignInPresenter(@NonNull CheckInView presenterView) {
        super(presenterView);
        // Registers itself with the view so the view can call the loads.
        getView().setPresenter(this);
    }

    @Override
    public void loadUserInfo() {
        addSubscription(ApiClient
                .getApiService()
                .startSignIn()
                .compose(SchedulerProvider.getIoScheduler())
                .compose(MainSchedulerProvider.getMainScheduler())
                .subscribe(new UserInfoConsumer(this), new UserInfoErrorCallback(this)));
    }

    @Override
    public void loadPrizeWheel() {
        addSubscription(ApiClient
                .getApiService()
                .getPrizeWheel()
                .compose(SchedulerProvider.getIoScheduler())
                .compose(MainSchedulerProvider.getMainScheduler())
                .subscribe(new PrizeWheelConsumer(this), new PrizeWheelErrorCallback(this)));
    }

    @Override
    public void loadCheckInConfig() {
        // A second call before the reply arrives returns here without sending a request.
        if (checkInRequested) {
            return;
        }
        checkInRequested = true;
        addSubscription(ApiClient
                .getApiService()
                .getSignInConfig()
                .compose(SchedulerProvider.getIoScheduler())
                .compose(MainSchedulerProvider.getMainScheduler())
                .subscribe(new CheckInConfigConsumer(this), new CheckInErrorCallback(this)));
    }

    /**
     * Static setter used by the check-in callbacks; returns the value it stored.
     */
    public static boolean setCheckInRequested(SignInPresenter presenter, boolean checkInRequested) {
        presenter.checkInRequested = checkInRequested;
        return checkInRequested;
    }
}
