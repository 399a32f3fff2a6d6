/*
 * OkHttp cookie jar that persists every received cookie in a PersistentCookieStore and mirrors
 * login cookies into CacheUtil. On save, a cookie whose text contains "token=" or "phonevok="
 * stores its value under COOKIETOKTN and its name under TOKENTAG, and a "SESSION=" cookie stores
 * its value under COOKIE. On load, the stored cookies for the URL are returned with one extra
 * host-only cookie rebuilt from COOKIETOKTN when TOKENTAG is exactly token or phonevok.
 */
package com.megvii.demo.okhttp;

import android.util.Log;

import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.utils.CacheUtil;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookiesManager implements CookieJar {
    /**
     * Built when the jar is constructed, so AttestationSdkManager.appContext has to be set before
     * then.
     */
    private final PersistentCookieStore cookieStore = new PersistentCookieStore(AttestationSdkManager.appContext);

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.save(url, item);
                // Matching is on the whole cookie string, not just the name, and a later matching
                // cookie in the same list overwrites the value cached earlier.
                if (item.toString().contains("token=") || item.toString().contains("phonevok=")) {
                    CacheUtil.putString2(AttestationSdkManager.appContext, "COOKIETOKTN", item.value());
                    CacheUtil.putString2(AttestationSdkManager.appContext, "TOKENTAG", item.name());
                } else if (item.toString().contains("SESSION=")) {
                    CacheUtil.putString2(AttestationSdkManager.appContext, "COOKIE", item.value());
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.load(url);
        if (CacheUtil.getString(AttestationSdkManager.appContext, "COOKIETOKTN", "") != null && !CacheUtil.getString(AttestationSdkManager.appContext, "COOKIETOKTN", "").equals("")) {
            if (CacheUtil.getString(AttestationSdkManager.appContext, "TOKENTAG", "").equals("token")) {
                Cookie cookie = new Cookie.Builder().hostOnlyDomain(url.host()).name("token").value(CacheUtil.getString(AttestationSdkManager.appContext, "COOKIETOKTN", "")).build();
                // Appends to the list returned by cookieStore.load, so that list has to be
                // mutable.
                cookies.add(cookie);
                Log.d("cookies", "loadForRequest========================" + cookie.name());
            } else if (CacheUtil.getString(AttestationSdkManager.appContext, "TOKENTAG", "").equals("phonevok")) {
                Cookie cookie = new Cookie.Builder().hostOnlyDomain(url.host()).name("phonevok").value(CacheUtil.getString(AttestationSdkManager.appContext, "COOKIETOKTN", "")).build();
                cookies.add(cookie);
                Log.d("cookies", "loadForRequest========================" + cookie.name());
            }
            Log.d("cookies", "COOKIETOKTN========================" + CacheUtil.getString(AttestationSdkManager.appContext, "TOKENTAG", ""));
        }
        return cookies;
    }
}
