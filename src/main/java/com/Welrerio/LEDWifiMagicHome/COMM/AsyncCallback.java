/*
 * Callback through which AsyncCommandRequest reports a successful connection, passing itself
 * along.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

public interface AsyncCallback {
    void onRequestComplete(AsyncCommandRequest asyncCommandRequest);
}
