/*
 * Socket client owned by an AsyncCommandRequest. It turns connection events into calls on the
 * request and collects reply bytes into the request's response list, under the request's
 * responseLock. AsyncCommandRequest.send resets that shared state before each send.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import com.all.net.SocketClient;

import java.util.ArrayList;

final class AsyncCommandListener extends SocketClient {
    final AsyncCommandRequest owner;

    AsyncCommandListener(AsyncCommandRequest asyncCommandRequest, String address) {
        super(address);
        this.owner = asyncCommandRequest;
    }

    @Override
    public final void onConnectionChanged(int connectionState) {
        switch (connectionState) {
            // A lost connection is only logged; the request is not told.
            case 1:
                Log.d("LedControl", "LEDCommandRequestAnsy onConnectionChanged CONNECTION_LOST");
                return;
            case 2:
                Log.d("LedControl", "LEDCommandRequestAnsy onConnectionChanged CONNECTION_CREATE_FAIL");
                this.owner.checkCallback();
                return;
            // Only a successful connect runs the callback given to startAsync.
            case 3:
                Log.d("LedControl", "LEDCommandRequestAnsy onConnectionChanged CONNECTION_CREATE_SUCCESS");
                this.owner.invokeCallback();
                return;
            default:
                Log.d("LedControl", "LEDCommandRequestAnsy onConnectionChanged default");
                return;
        }
    }

    @Override
    public final void onReceived(byte[] recvData, int length) {
        Log.d("LedControl", "LEDCommandRequestAnsy onReceived:" + length);
        // -1 means no reply is awaited, so the chunk is dropped.
        if (this.owner.expectedLength != -1) {
            synchronized (this.owner.responseLock) {
                if (this.owner.response == null) {
                    this.owner.response = new ArrayList();
                }
                for (int i = 0; i < length; i++) {
                    this.owner.response.add(Byte.valueOf(recvData[i]));
                }
                // expectedLength 0 completes on any chunk. Otherwise the reply completes once the
                // total reaches expectedLength: with 14 expected and chunks of 8 then 6, the first
                // chunk returns early and the second completes the reply.
                if (!(this.owner.response == null || this.owner.expectedLength != 0)) {
                    // Cancelling the timer and resetting to -1 makes later bytes be skipped until
                    // the next reply is expected.
                    this.owner.cancelTimer();
                    this.owner.expectedLength = -1;
                } else if (!(this.owner.response == null || this.owner.response.size() < this.owner.expectedLength)) {
                    this.owner.cancelTimer();
                    this.owner.expectedLength = -1;
                } else {
                    return;
                }
                byte[] response = new byte[this.owner.response.size()];
                for (int j = 0; j < this.owner.response.size(); j++) {
                    response[j] = this.owner.response.get(j).byteValue();
                }
                if (this.owner.listener != null) {
                    CommandListener listener = this.owner.listener;
                }
            }
            return;
        }
        Log.d("LedControl", "update skip");
    }
}
