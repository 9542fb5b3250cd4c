package app.util;

import java.util.concurrent.TimeUnit;

import app.network.scheduler.SchedulerProvider;
import rx.core.ReactiveStream;

public class RxTimer {

    /**
     * Description 倒计时 <br>
     */
    public static ReactiveStream<Long> countdown(long delay, long time, TimeUnit period) {
        return ReactiveStream.interval(delay, period)
                .map(new TimeDifferenceFunction(time))
                .take(time + 1)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Description 计时器-s <br>
     */
    public static ReactiveStream<Long> secondsTimer(long delay, long count) {
        return ReactiveStream.intervalRange(delay, count, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Description 计时器-ms <br>
     */
    public static ReactiveStream<Long> millisTimer(long count) {
        return ReactiveStream.timer(count, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.io());
    }

    public static ReactiveStream<Long> timer(long delay, long count, TimeUnit unit) {
        return ReactiveStream.intervalRange(delay, count, unit)
                .subscribeOn(SchedulerProvider.io());
    }
}
