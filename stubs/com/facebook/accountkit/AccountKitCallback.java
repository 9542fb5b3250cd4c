/* Stand-in for Facebook Account Kit (the service was shut down in 2020 and the SDK is not served). */
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
