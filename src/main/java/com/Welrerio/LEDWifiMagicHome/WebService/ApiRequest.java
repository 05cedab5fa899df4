/*
 * Sends one HTTP call to a single URL and returns the parsed reply through a Handler to its
 * ApiListener. Callers construct it with a URL, optionally append query parameters, set the
 * listener, then call get2 or postJson. The listener must be set before the reply arrives, because
 * MainThreadHandler calls it without a null check. Cookies live in a static list that every
 * instance shares.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ApiRequest {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared session cookies. SessionCookieJar replaces this list with each response's cookies.
     * Both send methods also pass it to CookieHeaders.toHeader for an explicit Cookie header.
     */
    static List<Cookie> cookies = new ArrayList();
    private static CookieJar cookieJar = new SessionCookieJar();
    ApiListener listener;
    private String url = "";
    /**
     * The handler is created with the object, so it is tied to the looper of the constructing
     * thread. Handler() throws if that thread has no looper.
     */
    Handler handler = new MainThreadHandler(this);

    public ApiRequest(String url) {
        this.url = url;
    }

    public static ApiResponse errorResponse(int errorCode, String errorMessage, int httpCode) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.ok = false;
        apiResponse.errorCode = errorCode;
        apiResponse.errorMessage = errorMessage;
        apiResponse.httpCode = httpCode;
        return apiResponse;
    }

    public static ApiResponse successResponse(String result) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.ok = true;
        apiResponse.result = result;
        return apiResponse;
    }

    /**
     * Sends a GET through a new client that shares cookieJar. Results go through ApiCallback,
     * which does not log.
     */
    public final void get2() {
        new OkHttpClient.Builder().cookieJar(cookieJar).build().newCall(new Request.Builder().url(this.url).get().header("Cookie", smb.util.CookieHeaders.toHeader(cookies)).build()).enqueue(new ApiCallback(this));
    }

    public final void setListener(ApiListener apiListener) {
        this.listener = apiListener;
    }

    /**
     * Posts the object's string form as a UTF-8 JSON body. Results go through LoggingApiCallback.
     */
    public final void postJson(com.google.gson.JsonObject jsonObject) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
        new OkHttpClient.Builder().cookieJar(cookieJar).build().newCall(new Request.Builder().url(this.url).post(body).header("Cookie", smb.util.CookieHeaders.toHeader(cookies)).build()).enqueue(new LoggingApiCallback(this));
    }

    /**
     * Example: with {CDPID=a}, URL "u" becomes "u?CDPID=a&" and then "u?CDPID=a". Keys and values
     * are inserted without URL encoding. A second call appends another "?".
     */
    public final void appendQueryParams(Map<String, String> map) {
        this.url += "?";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            this.url += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Drops the trailing "&" (or the lone "?" when the map is empty)
        this.url = this.url.substring(0, this.url.length() - 1);
    }
}
