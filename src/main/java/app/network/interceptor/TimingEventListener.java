/*
 * Logs each call's path and the milliseconds from callStart to callEnd or callFailed, under the
 * "http-timing" tag.
 */
package app.network.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Measures each HTTP call from start to end and logs its duration and outcome.
 */
public class TimingEventListener extends EventListener {

    private static final String TAG = "http-timing";

    /**
     * A new listener per call keeps callStartNanos separate. A single shared instance would mix
     * the start times of concurrent calls.
     */
    public static final EventListener.Factory FACTORY = call -> new TimingEventListener();

    private long callStartNanos;

    private long elapsedMs() {
        // nanoTime is monotonic, so wall-clock changes do not skew the measured duration.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - callStartNanos);
    }

    @Override
    public void callStart(Call call) {
        callStartNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        Log.d(TAG, call.request().url().encodedPath() + " took " + elapsedMs() + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Log.d(TAG, call.request().url().encodedPath() + " failed after " + elapsedMs() + "ms: " + ioe);
    }
}
