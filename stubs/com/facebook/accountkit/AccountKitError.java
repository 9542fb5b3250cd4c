/* Stand-in for Facebook Account Kit's error (the service was shut down in 2020 and the SDK is not
 * served). */
package com.facebook.accountkit;

public final class AccountKitError {

    private final int errorCode;
    private final String message;

    public AccountKitError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getUserFacingMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
