/*
 * Builds RxJava timers: endless intervals, a one-shot delay and a bounded countdown. Each timer
 * delivers its values through observeOn on the Android main thread.
 */
package app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

/** Timers whose ticks arrive on the main thread: every subscriber updates views. */
public class RxTimer {

    /**
     * Description 倒计时 <br>
     */
    public static Observable<Long> countdown(long delay, long time, TimeUnit period) {
        // Ticks every delay units, with the first tick also after delay, and take stops after time
        // + 1 values. For example, delay 1, time 10 and SECONDS give ticks 0 to 10 at 1 to 11
        // seconds. Each tick passes through TimeDifferenceFunction before delivery.
        return Observable.interval(delay, period)
                .map(new TimeDifferenceFunction(time))
                .take(time + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Description 计时器-s <br>
     */
    public static Observable<Long> secondsTimer(long delay, long count) {
        // Never completes on its own: the first tick comes after delay seconds and then one every
        // count seconds, so subscribers must dispose of it.
        return Observable.interval(delay, count, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Description 计时器-ms <br>
     */
    public static Observable<Long> millisTimer(long count) {
        // Emits a single 0 after count milliseconds and then completes.
        return Observable.timer(count, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** One tick after delay ms, like millisTimer. */
    public static Observable<Long> delay(long delay) {
        return millisTimer(delay);
    }

    public static Observable<Long> timer(long delay, long count, TimeUnit unit) {
        return Observable.interval(delay, count, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
