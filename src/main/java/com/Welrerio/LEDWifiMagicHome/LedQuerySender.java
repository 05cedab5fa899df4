/*
 * Routes each byte array passed to sendQuery straight to the base fragment's handleResponse.
 */
package com.Welrerio.LEDWifiMagicHome;

final class LedQuerySender extends com.Welrerio.LEDWifiMagicHome.COMM.QuerySender {
    final LEDControlFragmentBase base;
    LedQuerySender(LEDControlFragmentBase b) { super(); base = b; }
    public final void sendQuery(byte[] data) {
        base.handleResponse(data);
    }
}
