// Stand-in for the app's one-letter basic-http-client class "h" (HttpResponse under a shrunk name),
// written from how this app calls it (WebService/CommandClient); wraps basic-http-client 0.89's response.
package com.turbomanage.httpclient;

public class h {
    private final HttpResponse response;

    h(HttpResponse response) {
        this.response = response;
    }

    /** getStatus */
    public int a() {
        return response.getStatus();
    }

    /** getBodyAsString */
    public String d() {
        return response.getBodyAsString();
    }
}
