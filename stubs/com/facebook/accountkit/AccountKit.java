/* Stand-in for Facebook Account Kit (the service was shut down in 2020 and the SDK is not served).
 * The phone account verified on this device is given with setDeviceAccount (by whoever sets up the
 * device, e.g. a test); the stand-in login activity signs that account in, after which
 * getCurrentAccount hands it back. Callbacks run on the main thread. */
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {

    private static Account deviceAccount;
    private static String deviceToken;
    private static AccessToken currentAccessToken;

    private AccountKit() {
    }

    public static synchronized void setDeviceAccount(String accountId, PhoneNumber phoneNumber, String token) {
        deviceAccount = accountId == null ? null : new Account(accountId, phoneNumber, null);
        deviceToken = accountId == null ? null : token;
    }

    /** Signs the device account in; returns its token, or null when the device has none. */
    public static synchronized AccessToken logInDeviceAccount() {
        if (deviceAccount == null) {
            return null;
        }
        currentAccessToken = new AccessToken(deviceToken, deviceAccount.getId());
        return currentAccessToken;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void logOut() {
        // Only the local token is dropped, and no server is told. The device account stays set, so
        // the next phone login signs the same account in again.
        currentAccessToken = null;
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account;
        synchronized (AccountKit.class) {
            // There is no server lookup. The account is given only while the signed-in token's
            // account id matches the current device account, so a device account replaced after
            // login gives error 401.
            account = currentAccessToken != null && deviceAccount != null
                    && deviceAccount.getId().equals(currentAccessToken.getAccountId()) ? deviceAccount : null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onError(new AccountKitError(401, "No account is signed in."));
            }
        });
    }
}
