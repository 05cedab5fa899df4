/*
 * Sends one text command over UDP to a single address and collects a reply that may span several
 * packets. The first packet must arrive within 6000 ms. When waitMore is true, it keeps waiting in
 * rounds of up to 2000 ms until a round passes with no new packet, then returns everything
 * MultiReplyReceiver has joined. open must succeed before request, send or close, and a static
 * lock runs requests one at a time across instances.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.DataListener;
import com.Welrerio.LEDWifiMagicHome.COMM.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public final class MultiReplySender {

    UdpClient socket;
    String address;

    public MultiReplySender(String address) {
        this.address = address;
    }

    static Object sharedLock = new Object();

    /**
     * Binds local port 48899 and returns false, swallowing the exception, when the port cannot be
     * bound.
     */
    private boolean bindSocket() {
        socket = new UdpClient();
        boolean suc = false;
        try {
            socket.start(48899);
            suc = true;
        } catch (SocketException ex) {
        }
        return suc;
    }

    public final boolean open() {
        return bindSocket();
    }

    DataListener listener = new MultiReplyReceiver(this);
    Object replyLock = new Object();
    String reply;
    Boolean hasMore = false;

    public final String request(String data, boolean waitMore) throws Exception {
        return requestMulti(data, waitMore);
    }

    private String requestMulti(String data, boolean waitMore) throws Exception {
        synchronized (sharedLock) {
            socket.setListener(listener);
            reply = null;
            socket.send(data.getBytes(), address);
            synchronized (replyLock) {
                Log.d("LedWifi", "---------wait lock:" + data);
                hasMore = false;
                // The first packet gets up to 6000 ms.
                // A reply that came in before this wait has already notified, so it is not waited for.
                if (reply == null) {
                    replyLock.wait(6000);
                }
            }
            if (reply == null)
            {
                throw new Exception("request time out:" + data + "!");
            }

            // Keep collecting packets until none arrives within the wait period
            if (waitMore)
            {
                // Each round clears hasMore and waits; a packet during the round sets it and
                // notifies, which starts another round. For example, with packets 1 s and 2.5 s
                // after the first, two rounds end early, the third times out 2000 ms later, and
                // the loop exits.
                while (true)
                {
                    synchronized (replyLock)
                    {
                        hasMore = false;
                        Log.d("LedWifi", "---------wait lock:" + data);
                        replyLock.wait(2000);
                        if (!hasMore)
                        {
                            break;
                        }
                    }
                }
            }
            String replyval = reply;
            reply = null;
            return replyval;
        }
    }

    public final void send(String data) throws IOException {
        socket.send(data.getBytes(), address);
    }

    public final void close() throws InterruptedException {
        socket.stop();
    }
}
