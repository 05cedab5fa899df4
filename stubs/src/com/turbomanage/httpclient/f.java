// Stand-in for the app's one-letter basic-http-client class "f" (HttpPost under a shrunk name),
// written from how this app calls it (WebService/CommandClient); handed on to basic-http-client 0.89.
package com.turbomanage.httpclient;

public class f extends HttpPost {
    public f(String path, i params) {
        super(path, params);
    }
}
