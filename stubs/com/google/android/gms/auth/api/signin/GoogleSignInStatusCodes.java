/* Stand-in for play-services-auth's GoogleSignInStatusCodes (not on the class path; see
 * GoogleSignInResult): the status code Google Sign-In gives when the user leaves the sign-in flow. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /**
     * The library also defines other codes, such as SIGN_IN_FAILED.
     */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
