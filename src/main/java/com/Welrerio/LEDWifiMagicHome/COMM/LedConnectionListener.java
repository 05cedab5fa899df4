/*
 * Socket client for LedConnection. It appends reply bytes to the connection's response list and
 * wakes the thread waiting in request once the reply is complete.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import com.all.net.SocketClient;

import java.util.ArrayList;

final class LedConnectionListener extends SocketClient {
    final LedConnection owner;

    LedConnectionListener(LedConnection owner, String address) {
        super(address);
        this.owner = owner;
    }

    @Override
    public final void onConnectionChanged(int connectionState) {
        switch (connectionState) {
            case 2:
                // On connection state 2, the waiter is woken early only if some bytes have
                // arrived; with none, request keeps waiting until its timeout and then fails.
                synchronized (this.owner.responseLock) {
                    if (this.owner.response != null) {
                        this.owner.responseLock.notify();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onReceived(byte[] recvData, int length) {
        Log.d("LedControl", "LEDCommandRequest onReceived:" + length);
        // -1 means no request is waiting, so the chunk is dropped.
        if (this.owner.expectedLength != -1) {
            synchronized (this.owner.responseLock) {
                if (this.owner.response == null) {
                    this.owner.response = new ArrayList();
                }
                for (int i = 0; i < length; i++) {
                    this.owner.response.add(Byte.valueOf(recvData[i]));
                }
                // An expected length of 0 completes on the first chunk. Otherwise completion waits
                // until the total reaches the expected length: with 10 expected, chunks of 4 and 6
                // complete on the second.
                if (!(this.owner.response == null || this.owner.expectedLength != 0)) {
                    this.owner.responseLock.notify();
                    this.owner.expectedLength = -1;
                    Log.d("LedControl", "update notify");
                    return;
                } else if (!(this.owner.response == null || this.owner.response.size() < this.owner.expectedLength)) {
                    this.owner.responseLock.notify();
                    this.owner.expectedLength = -1;
                    Log.d("LedControl", "update notify");
                    return;
                } else {
                    return;
                }
            }
        }
        Log.d("LedControl", "update skip");
    }
}
