// Stand-in for the app's one-letter basic-http-client class "b" (BasicHttpClient under a shrunk name),
// written from how this app calls it (WebService/CommandClient); the HTTP work is done by
// com.turbomanage.basic-http-client 0.89.
package com.turbomanage.httpclient;

public class b extends BasicHttpClient {
    public b(String baseUrl) {
        super(baseUrl);
    }

    /** addHeader */
    public b a(String name, String value) {
        addHeader(name, value);
        return this;
    }

    /** connection timeout setter, argument folded by the shrinker */
    public void a() {
        setConnectionTimeout(10000);
    }

    /** read timeout setter, argument folded by the shrinker */
    public void b() {
        setReadTimeout(20000);
    }

    /** execute; null when the request failed */
    public h a(f request) {
        HttpResponse response = execute(request);
        return response == null ? null : new h(response);
    }
}
