/*
 * Keeps one cookie list for all OkHttp clients by reading and replacing ApiRequest.cookies. Each
 * response's cookie list replaces the previous one whole, whatever the host.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class SessionCookieJar implements CookieJar {
    SessionCookieJar() {
    }

    @Override
    public final List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return ApiRequest.cookies;
    }

    @Override
    public final void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        ApiRequest.cookies = list;
    }
}
