/*
 * Turns a failed call's Throwable into an onError(code, message) callback for the subclass. A
 * ResponseThrowable is first matched on its server code, which may trigger a side effect such as a
 * preference write or an EventBus post. Any other Throwable is reported as code -1 and is also
 * sent to the app's Logger. Every error except code 10005 ends in Crashlytics.
 */
package app.network;

import com.crashlytics.android.Crashlytics;

import in.evvelio.videochat.core.App;
import in.evvelio.videochat.http.exception.ResponseThrowable;

import org.greenrobot.eventbus.EventBus;

import app.event.model.FailReasonEvent;
import app.event.model.PayEvent;
import app.util.PreferenceUtils;

import io.reactivex.functions.Consumer;

import common.util.log.Logger;

/**
 * Maps server error codes to app-side effects before passing the code to onError.
 */
public abstract class ResponseErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ResponseThrowable) {//业务异常
            ResponseThrowable exception = (ResponseThrowable) throwable;
            // Code 10005 returns early, so onError is never called and the error is still not sent
            // to Crashlytics.
            switch (exception.code) {
                case 10005:
                    return;
                case 81:
                    // Code 81 clears the stored new-user flag, then still reports the error.
                    PreferenceUtils.saveBoolean(App.getInstance(), "isNewUser", false);
                    break;
                // 1007 gets no special handling and falls through to onError like any unlisted
                // code.
                case 1007:
                    break;
                case 103:
                    // 103 posts a FailReasonEvent with "SESSION_ERROR" to EventBus subscribers,
                    // and onError still runs afterwards.
                    EventBus.getDefault().post(new FailReasonEvent("SESSION_ERROR"));
                    break;
                case 82:
                    // 82 posts a PayEvent before onError is called.
                    EventBus.getDefault().post(new PayEvent());
                    break;
            }
            onError(exception.code, exception.message);
        } else {
            // Errors that are not ResponseThrowable are reported with code -1.
            onError(-1, throwable.getMessage());
            Logger.logException(throwable);
        }
        Crashlytics.logException(throwable);
    }

    public abstract void onError(int code, String msg);

}
