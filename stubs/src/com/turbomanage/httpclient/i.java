// Stand-in for the app's one-letter basic-http-client class "i" (ParameterMap under a shrunk name),
// written from how this app calls it (WebService/CommandClient); handed on to basic-http-client 0.89.
package com.turbomanage.httpclient;

public class i extends ParameterMap {
    /** add */
    public i a(String name, String value) {
        add(name, value);
        return this;
    }
}
