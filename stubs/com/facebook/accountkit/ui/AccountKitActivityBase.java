/* Stand-in for Facebook Account Kit's login activity base (the service was shut down in 2020 and
 * the SDK is not served). */
package com.facebook.accountkit.ui;

import android.app.Activity;

public abstract class AccountKitActivityBase extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    public static final String ACCOUNT_KIT_LOG_IN_RESULT = "account_kit_log_in_result";
}
