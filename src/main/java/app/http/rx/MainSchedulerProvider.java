/*
 * Reusable RxJava transformer that moves downstream delivery to the Android main thread and leaves
 * the upstream's own thread unchanged.
 */
package app.http.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Moves results to the main thread; used after SchedulerProvider.getIoScheduler. */
public class MainSchedulerProvider {

    public static <T> ObservableTransformer<T, T> getMainScheduler() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
