/*
 * RxJava mapping that turns each emitted value into time minus that value, e.g. time 10 and
 * emission 3 give 7; the emission is cut to int first.
 */
package app.util;

import io.reactivex.functions.Function;

public final class TimeDifferenceFunction implements Function<Long, Long> {
    public final long time;

    public TimeDifferenceFunction(long time) {
        this.time = time;
    }

    @Override
    public Long apply(Long arg) {
        return time - arg.intValue();
    }
}
