package com.selbezo.netapi.http;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of a response in the given CookieManager's store, where HttpEngine reads
 * them after the call, and sends the stored ones back with each request.
 */
public class ManagedCookieJar implements CookieJar {
    private final CookieManager manager;

    public ManagedCookieJar(CookieManager manager) {
        this.manager = manager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
            httpCookie.setDomain(cookie.domain());
            httpCookie.setPath(cookie.path());
            httpCookie.setSecure(cookie.secure());
            httpCookie.setHttpOnly(cookie.httpOnly());
            manager.getCookieStore().add(url.uri(), httpCookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (HttpCookie httpCookie : manager.getCookieStore().get(url.uri())) {
            cookies.add(new Cookie.Builder().name(httpCookie.getName()).value(httpCookie.getValue())
                    .domain(url.host()).build());
        }
        return cookies;
    }
}
