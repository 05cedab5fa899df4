/*
 * Background job started by AsyncCommandRequest.startAsync. It creates the request's socket
 * client, stores it on the request, then connects with a 3000 timeout.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

final class ConnectRunnable implements Runnable {
    final AsyncCommandRequest owner;

    ConnectRunnable(AsyncCommandRequest asyncCommandRequest) {
        this.owner = asyncCommandRequest;
    }

    @Override
    public final void run() {
        AsyncCommandRequest aSelf = this.owner;
        aSelf.connection = new AsyncCommandListener(aSelf, aSelf.address);
        aSelf.connection.connect(3000);
    }
}
