package app.http.rx;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SchedulerProvider {
    @NonNull

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Same as applySchedulers: work on io, results on the main thread. */
    public static <T> ObservableTransformer<T, T> mainThread() {
        return applySchedulers();
    }

    /** Same as applySchedulers. */
    public static <T> ObservableTransformer<T, T> ui() {
        return applySchedulers();
    }

    /** Same as applySchedulers. */
    public static <T> ObservableTransformer<T, T> ioScheduler() {
        return applySchedulers();
    }

    /**
     * Unwraps the reply (SchedulerProvider2.unwrapResult) and subscribes on io only;
     * MainSchedulerProvider.getMainScheduler moves results to the main thread.
     */
    public static <T> ObservableTransformer<app.http.model.ApiResponse<T>, T> getIoScheduler() {
        return upstream -> upstream.compose(SchedulerProvider2.<T>unwrapResult())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

}
