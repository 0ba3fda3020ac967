/*
 * Stands in for the PreferencesCookieStore the app pairs with Volley's HttpClientStack: an Apache
 * HttpClient CookieStore kept in SharedPreferences, so the server session (its cookie) survives
 * restarts of the app. Cookies are stored field by field, one preference per cookie.
 */
package com.android.volley;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreferencesCookieStore implements CookieStore {

    private final SharedPreferences prefs;
    // key name|domain|path -> cookie; a new cookie under the same key replaces the old one
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences("volley_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            cookies.put(e.getKey(), decode(String.valueOf(e.getValue())));
        }
        clearExpired(new Date());
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        String key = cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
        if (cookie.isExpired(new Date())) {
            // the server deletes a cookie by sending it already expired
            cookies.remove(key);
            prefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            prefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        clearExpired(new Date());
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean removed = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().isExpired(date)) {
                it.remove();
                editor.remove(e.getKey());
                removed = true;
            }
        }
        if (removed) {
            editor.apply();
        }
        return removed;
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
        prefs.edit().clear().apply();
    }

    // Fields one per line (names, values, domains and paths hold no line breaks):
    // name, value, domain, path, expiry millis (empty for a session cookie), version, secure.
    private static String encode(Cookie c) {
        return c.getName() + "\n" + nn(c.getValue()) + "\n" + nn(c.getDomain()) + "\n" + nn(c.getPath()) + "\n"
                + (c.getExpiryDate() == null ? "" : String.valueOf(c.getExpiryDate().getTime())) + "\n"
                + c.getVersion() + "\n" + c.isSecure();
    }

    private static Cookie decode(String s) {
        String[] f = s.split("\n", -1);
        BasicClientCookie c = new BasicClientCookie(f[0], f[1]);
        c.setDomain(f[2].isEmpty() ? null : f[2]);
        c.setPath(f[3].isEmpty() ? null : f[3]);
        c.setExpiryDate(f[4].isEmpty() ? null : new Date(Long.parseLong(f[4])));
        c.setVersion(Integer.parseInt(f[5]));
        c.setSecure(Boolean.parseBoolean(f[6]));
        return c;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
