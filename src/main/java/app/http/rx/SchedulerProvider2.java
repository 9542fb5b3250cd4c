/*
 * Turns a stream of ApiResponse envelopes into a stream of their payloads. Each response must be
 * non-null, have code 0 and have non-null data, or the unwrap step throws an ApiException. Any
 * error that reaches the end, whether from upstream or from unwrapping, is replaced by
 * ErrorHandler's ResponseThrowable. None of these transformers set schedulers.
 */
package app.http.rx;

import in.evvelio.videochat.http.exception.ApiException;

import app.http.error.ErrorHandler;
import app.http.model.ApiResponse;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class SchedulerProvider2 {

    public static <T> ObservableTransformer<ApiResponse<T>, T> unwrapResult() {
        // flatMap comes before onErrorResumeNext so that exceptions thrown while unwrapping are
        // also mapped.
        return obs -> obs
                .flatMap(new ResultUnwrapper<T>())
                .onErrorResumeNext(new ErrorMapper<T>());
    }

    /** Same as unwrapResult. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> transformer() {
        return unwrapResult();
    }

    /** Same as unwrapResult. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> io() {
        return unwrapResult();
    }

    /** Same as unwrapResult. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> applySchedulers() {
        return unwrapResult();
    }

    private static class ResultUnwrapper<T>
            implements io.reactivex.functions.Function<ApiResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(ApiResponse<T> response) {
            if (response == null) {
                throw new ApiException(10000);
            }
            int code = response.getCode();
            String failReason = response.getMessage();
            // Any nonzero code fails the item and keeps the server's message. For example, code 5
            // becomes ApiException(5, message).
            if (code != 0) {
                throw new ApiException(code,failReason);
            }
            if (response.getData() == null) {
                // A missing response and missing data both raise code 10000, so data-less success
                // replies fail.
                throw new ApiException(10000);
            }
            return Observable.just(response.getData());
        }
    }

    private static class ErrorMapper<T> implements io.reactivex.functions.Function<Throwable, ObservableSource<? extends T>> {
        @Override
        public ObservableSource<? extends T> apply(Throwable throwable) {
            return Observable.error(ErrorHandler.toResponseThrowable(throwable));
        }
    }
}
