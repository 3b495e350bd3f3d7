// Stand-in for okhttputils' in-memory cookie store: cookies by host, read (getCookies) and cleared (removeAll)
// by the app; expired cookies are dropped when read.
package com.zhy.http.okhttp.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {
    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> hostCookies = allCookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new ArrayList<>();
            allCookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = hostCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            hostCookies.add(cookie);
        }
    }

    /** The live cookies that match url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // okhttputils returns the stored list for url's host as it is; this stub builds a new list
        // from every host, filtered by Cookie.matches and without expired cookies.
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** Every live cookie of every host. */
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (List<Cookie> hostCookies : allCookies.values()) {
            Iterator<Cookie> it = hostCookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void removeAll() {
        allCookies.clear();
    }
}
