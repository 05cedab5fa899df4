/*
 * Completion callback for one power-on request: once the request reports ready it writes the
 * stored frame, then closes the connection.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import com.Welrerio.LEDWifiMagicHome.COMM.AsyncCallback;
import com.Welrerio.LEDWifiMagicHome.COMM.AsyncCommandRequest;

final class PowerOnSender implements AsyncCallback {
    PowerOnSender(MagicHomeService service, byte[] data) {
        this.service = service;
        this.data = data;
    }

    final MagicHomeService service;
    private final byte[] data;

    @Override
    public final void onRequestComplete(AsyncCommandRequest request) {
        request.send(data);
        request.close();
    }
}
