/* Stand-in for the Facebook SDK's AccessTokenTracker (the SDK is a network service, see
 * FacebookSdk): while tracking, it is told when the current token changes. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> tracking = new CopyOnWriteArrayList<>();

    /**
     * There is no check that FacebookSdk was initialized, whereas the SDK's tracker throws when it
     * was not.
     */
    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                        AccessToken currentAccessToken);

    public void startTracking() {
        if (!tracking.contains(this)) {
            tracking.add(this);
        }
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    public boolean isTracking() {
        return tracking.contains(this);
    }

    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenTracker t : tracking) {
            t.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
