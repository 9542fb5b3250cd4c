/* Stand-in for PersistentCookieJar's SetCookieCache (JitPack-only library, not served here): an
 * in-memory set of cookies where a cookie replaces an earlier one with the same name, domain and
 * path. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String identity(Cookie c) {
        // Host-only is not part of the key, unlike the library's cookie identity, which also
        // compares host-only.
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name();
    }

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            String id = identity(c);
            cookies.remove(id);
            cookies.put(id, c);
        }
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
