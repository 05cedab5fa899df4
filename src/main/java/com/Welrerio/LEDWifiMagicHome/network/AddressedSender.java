/*
 * Sends text commands over UDP to one address and waits for a single text reply. open or openPort
 * must succeed before request, send or close, since they use the socket it creates.
 * AddressedReceiver fills reply and notifies replyLock when a packet arrives.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.DataListener;
import com.Welrerio.LEDWifiMagicHome.COMM.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public final class AddressedSender {

    UdpClient socket;
    String address;

    public AddressedSender(String address)
    {
        this.address = address;
    }

    /**
     * Static, so requests from every AddressedSender run one at a time and each exchange has at
     * most one pending reply.
     */
    static Object sharedLock = new Object();

    public final boolean open() {
        return openPort(48899);
    }

    /**
     * Returns false when the port cannot be bound; the exception is swallowed and the socket field
     * still holds the unstarted client.
     */
    public final boolean openPort(int port) {
        socket = new UdpClient();
        boolean suc = false;
        try {
            socket.start(port);
            suc = true;
        } catch (SocketException ex) {
        }
        return suc;
    }

    DataListener listener = new AddressedReceiver(this);
    Object replyLock = new Object();
    String reply;

    /**
     * Waits up to 6000 ms for the reply.
     */
    public final String request(String data) throws Exception {
        return request(data, 6000);
    }

    public final String request(String data, int timeout) throws Exception {
        synchronized (sharedLock) {
            socket.setListener(listener);
            // Cleared before sending so that a leftover reply from an earlier exchange cannot be
            // returned for this one.
            reply = null;
            socket.send(data.getBytes(), address);
            synchronized (replyLock) {
                Log.d("LedWifi", "---------wait lock:" + data);
                // timeout is in milliseconds; by Object.wait rules, 0 waits for a notify with no
                // time limit.
                // A reply that came in before this wait has already notified, so it is not waited for.
                if (reply == null) {
                    replyLock.wait(timeout);
                }
            }
            if (reply == null)
            {
                throw new Exception("request time out:" + data + "!");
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
