/* Stand-in for Facebook Account Kit's login activity (the service was shut down in 2020 and the
 * SDK is not served). It signs in the phone account verified on this device (AccountKit
 * .setDeviceAccount) and finishes with the login result under "account_kit_log_in_result", the
 * way the SDK's activity does; with no account on the device the login counts as cancelled. */
package com.facebook.accountkit.ui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends AccountKitActivityBase {

    public enum ResponseType {
        CODE, TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        // The response type is ignored, and a token is returned even when CODE asks for an
        // authorization code as the SDK would give. A login type other than PHONE always ends as
        // cancelled.
        AccessToken token = configuration != null && configuration.getLoginType() == LoginType.PHONE
                ? AccountKit.logInDeviceAccount() : null;
        Intent data = new Intent();
        if (token != null) {
            data.putExtra(ACCOUNT_KIT_LOG_IN_RESULT, new AccountKitLoginResult(token, null, false));
            setResult(RESULT_OK, data);
        } else {
            data.putExtra(ACCOUNT_KIT_LOG_IN_RESULT, new AccountKitLoginResult(null, null, true));
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
