/* Stand-in for PersistentCookieJar (JitPack-only library, not served here). */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    void clearSession();

    void clear();
}
