/*
 * Exception that carries a numeric code along with the wrapped cause; the constructor leaves the
 * separate public message field null until a caller sets it.
 */
package in.evvelio.videochat.http.exception;

@SuppressWarnings("CheckStyle")
public class ResponseThrowable extends Exception {

    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ResponseThrowable{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
