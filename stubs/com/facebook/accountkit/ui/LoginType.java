/* Stand-in for Facebook Account Kit's LoginType (the service was shut down in 2020 and the SDK is
 * not served). */
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL, PHONE
}
