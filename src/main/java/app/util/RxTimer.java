package app.util;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class RxTimer {

    /**
     * Description 倒计时 <br>
     */
    public static Observable<Long> countdown(long delay, long time, TimeUnit period) {
        return Observable.interval(delay, period)
                .map(new TimeDifferenceFunction(time))
                .take(time + 1)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Description 计时器-s <br>
     */
    public static Observable<Long> secondsTimer(long delay, long count) {
        return Observable.interval(delay, count, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Description 计时器-ms <br>
     */
    public static Observable<Long> millisTimer(long count) {
        // Its subscribers update views (record preview, dialogs, list scans), so the tick is delivered on the main thread.
        return Observable.timer(count, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** One tick after delay ms, like millisTimer, on the main thread: its callers (CallingWait) show dialogs and screens from it. */
    public static Observable<Long> delay(long delay) {
        return millisTimer(delay).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Long> timer(long delay, long count, TimeUnit unit) {
        return Observable.interval(delay, count, unit)
                .subscribeOn(Schedulers.io());
    }
}
