// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: where the cookie jar keeps cookies.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that go with a request to url. */
    List<Cookie> loadCookies(HttpUrl url);
}
