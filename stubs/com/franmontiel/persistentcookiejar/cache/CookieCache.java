/* Stand-in for PersistentCookieJar's cookie cache (JitPack-only library, not served here). */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies, each replacing any cached one with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();

    @Override
    Iterator<Cookie> iterator();
}
