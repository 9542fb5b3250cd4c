/*
 * Converts any Throwable from a network or parsing call into a ResponseThrowable that carries a
 * numeric code and a user-facing message. The checks run in a fixed order and the first match
 * wins. Known I/O subtypes get their own codes and messages before the general IOException branch.
 * Timeouts and other I/O failures share code 1006, and any type that is not listed falls through
 * to code 1000.
 */
package app.http.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import in.evvelio.videochat.http.exception.ApiException;
import in.evvelio.videochat.http.exception.ResponseThrowable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorHandler {

    public static ResponseThrowable toResponseThrowable(Throwable e) {
        ResponseThrowable responseThrowable;
        // The stack trace is printed for every input before it is classified, so each mapped error
        // also appears on standard error.
        e.printStackTrace();

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Every HTTP error status gets code 1003, and status 400 gets the same message as all
            // other statuses.
            responseThrowable = new ResponseThrowable(e, 1003);
            switch (httpException.code()) {
                case 400:
                    responseThrowable.message = "Service is not available. Please try later!";
                    break;
                default:
                    responseThrowable.message = "Service is not available. Please try later!";
                    break;
            }
            return responseThrowable;

        } else if (e instanceof ApiException) {
            // The ApiException's own code and message pass through unchanged. For example, a
            // response code of 401 raised in SchedulerProvider2 reaches the subscriber as code
            // 401.
            ApiException mApiException = (ApiException) e;
            responseThrowable = new ResponseThrowable(mApiException,
                    mApiException.getCode());
            responseThrowable.message = mApiException.getMessage();
            return responseThrowable;

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            responseThrowable = new ResponseThrowable(e, 1001);
            responseThrowable.message = "Parse Error";
            return responseThrowable;

        } else if (e instanceof ConnectException) {
            // ConnectException and UnknownHostException both map to 1002 with almost the same
            // message.
            responseThrowable = new ResponseThrowable(e, 1002);
            responseThrowable.message = "The network is not available. Please check your network Settings";
            return responseThrowable;

        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
            responseThrowable = new ResponseThrowable(e, 1005);
            responseThrowable.message = "SSL Error";
            return responseThrowable;

        } else if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
            responseThrowable = new ResponseThrowable(e, 1006);
            responseThrowable.message = "Connect Timeout, Please check your network Settings";
            return responseThrowable;

        } else if (e instanceof java.net.SocketTimeoutException) {
            // Socket timeouts share code 1006 and the same message with the connect-timeout branch
            // above.
            responseThrowable = new ResponseThrowable(e, 1006);
            responseThrowable.message = "Connect Timeout, Please check your network Settings";
            return responseThrowable;
        } else if (e instanceof java.net.UnknownHostException) {
            responseThrowable = new ResponseThrowable(e, 1002);
            responseThrowable.message = "The network is not available. Please check your network settings";
            return responseThrowable;

        } else if (e instanceof IOException) {
            // This branch must stay after the more specific I/O checks above, because each of
            // those types is an IOException subtype. Moving it up would turn all of them into
            // 1006.
            responseThrowable = new ResponseThrowable(e, 1006);
            responseThrowable.message = "Connect Timeout, Please check your network Settings";
            return responseThrowable;

        } else {
            // Unrecognised errors get code 1000 and an empty message.
            responseThrowable = new ResponseThrowable(e, 1000);
            responseThrowable.message = "";
            return responseThrowable;
        }
    }
}
