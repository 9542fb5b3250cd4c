package app.http.rx;

import in.evvelio.videochat.http.exception.ApiException;

import app.http.error.ErrorHandler;
import app.http.model.ApiResponse;

import u423c.u1241.u313b_2;
import u423c.u1241.u4463_2;
import u423c.u1241.u5e8_2;

public class SchedulerProvider2 {

    /**
     * Applies ResultUnwrapper, then ErrorMapper, to the response stream.
     */
    public static <T> u4463_2<ApiResponse<T>, T> unwrapResult() {
        return obs -> obs
                .ᘣ(new ResultUnwrapper<T>())
                .ഈ(new ErrorMapper<T>());
    }

    private static class ResultUnwrapper<T>
            implements u423c.u1241.ud08.u1241_2<ApiResponse<T>, u313b_2<T>> {
        @Override
        public u313b_2<T> apply(ApiResponse<T> response) {
            // A null response and null data both throw code 10000.
            if (response == null) {
                throw new ApiException(10000);
            }
            int code = response.getCode();
            String failReason = response.getMessage();
            // Only code 0 counts as success; any other code throws with the response's code and
            // message.
            if (code != 0) {
                throw new ApiException(code,failReason);
            }
            if (response.getData() == null) {
                throw new ApiException(10000);
            }
            return u5e8_2.ṷ(response.getData());
        }
    }

    /**
     * An ApiException keeps its code and message here; other errors get ErrorHandler's fixed
     * codes.
     */
    private static class ErrorMapper<T> implements u423c.u1241.ud08.u1241_2<Throwable, u313b_2<? extends T>> {
        @Override
        public u313b_2<? extends T> apply(Throwable throwable) {
            return u5e8_2.error(ErrorHandler.toResponseThrowable(throwable));
        }
    }
}
