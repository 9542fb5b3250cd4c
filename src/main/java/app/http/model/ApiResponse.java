/*
 * Read-only generic reply wrapper of status code, message and payload; serializing it succeeds
 * only when the payload is Serializable or null.
 */
package app.http.model;

import java.io.Serializable;

/**
 * Envelope of every API reply: {code, message, data}. Code 0 means success; SchedulerProvider2
 * unwraps data or raises the code and message as an ApiException.
 */
public class ApiResponse<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
