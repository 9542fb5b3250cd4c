/* Stand-in for Facebook Account Kit's AccessToken (the service was shut down in 2020 and the SDK
 * is not served). */
package com.facebook.accountkit;

public final class AccessToken {

    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
