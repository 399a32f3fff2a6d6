/*
 * Keeps one map of cookies per host, filled from preferences in the constructor. save changes
 * memory and preferences together, while load reads only memory and filters by expiry. Expired
 * cookies read at startup therefore stay in the file until a save of the same name replaces or
 * removes them. save and load are synchronized on the store.
 */
package com.megvii.demo.okhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in memory and in the SharedPreferences file "okhttp_cookies" (each cookie
 * serialized through SerializableOkHttpCookies under "host|name"), so they outlive the process.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "okhttp_cookies";

    private final SharedPreferences prefs;
    /**
     * Maps host to a map of cookie name to cookie. There is one entry per name, so a new cookie of
     * the same name replaces the old one whatever its path or domain.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            // The host is everything before the first '|'; "example.com|sid" gives host
            // "example.com". The name part of the key is not read back: the decoded cookie's own
            // name is used.
            int split = key.indexOf('|');
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            // Entries with no host part, or whose value does not decode, are skipped in memory but
            // left in the preferences file.
            if (split > 0 && cookie != null) {
                hostCookies(key.substring(0, split)).put(cookie.name(), cookie);
            }
        }
    }

    /**
     * Stores cookie for url's host, replacing one of the same name; an expired cookie is removed
     * instead.
     */
    public synchronized void save(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String key = host + "|" + cookie.name();
        // A cookie whose expiry has already passed, such as one sent to end a session, removes any
        // stored cookie of that name.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(host).remove(cookie.name());
            prefs.edit().remove(key).apply();
        } else {
            hostCookies(host).put(cookie.name(), cookie);
            // apply writes to disk asynchronously, but memory is already updated, so load sees the
            // cookie at once.
            prefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    /**
     * The unexpired cookies stored for url's host, in a new list the caller may add to.
     */
    public synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : hostCookies(url.host()).values()) {
            // A cookie that expires at exactly this millisecond is still returned.
            if (cookie.expiresAt() >= now) {
                result.add(cookie);
            }
        }
        return result;
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure "" is stored. decode of it later returns null, so that cookie is dropped
            // on the next start.
            return "";
        }
    }

    private static Cookie decode(String value) {
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
