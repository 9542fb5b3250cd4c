/* Stand-in for the Facebook SDK's CallbackManager (the SDK is a network service, see FacebookSdk).
 * The stand-in login completes without starting an activity, so no activity result is ever
 * waited for: onActivityResult handles nothing and says so. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
