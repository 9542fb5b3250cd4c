/*
 * Unchecked exception type that carries a numeric error code alongside the usual message.
 */
package in.evvelio.videochat.http.exception;

/**
 * A failure the server (or the app's own checks) reported with a numeric code and an optional
 * message. Unchecked, so it can be thrown from Rx functions; ErrorHandler keeps its code and
 * message when it maps it to a ResponseThrowable.
 */
public class ApiException extends RuntimeException {

    private final int code;

    /**
     * The message is left null, so getMessage returns null and toString shows message='null'.
     */
    public ApiException(int code) {
        this(code, null);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message='" + getMessage() + "'}";
    }
}
