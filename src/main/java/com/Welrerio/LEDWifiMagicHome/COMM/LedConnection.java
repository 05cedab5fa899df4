/*
 * Synchronous request/response over a device socket. connect replaces any previous client. request
 * sends a command and blocks on responseLock until LedConnectionListener has gathered the expected
 * bytes or the timeout passes. The static connectLock is shared by every instance, so connects and
 * requests from all connections run one at a time.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import com.all.net.SocketClient;

import java.util.ArrayList;

public final class LedConnection {
    SocketClient connection;
    boolean connected;
    /**
     * -1 means no reply is awaited; 0 means any received chunk completes the reply.
     */
    int expectedLength = -1;
    String address;
    static Object connectLock = new Object();
    ArrayList<Byte> response;
    Object responseLock = new Object();

    public LedConnection(String address) {
        this.address = address;
    }

    public final boolean connect() {
        Log.d("LedControl", "-------------Connect");
        boolean isConnected;
        synchronized (connectLock) {
            if (this.connection != null) {
                this.connection.close();
            }
            this.connection = new LedConnectionListener(this, this.address);
            this.connected = this.connection.connect(5000);
            isConnected = this.connected;
        }
        return isConnected;
    }

    public final synchronized void disconnect() {
        if (this.connection != null) {
            Log.d("LedControl", "-------------Close Connect");
            this.connection.close();
            this.connection = null;
        }
    }

    public final byte[] request(byte[] sendData) throws Exception {
        return request(sendData, 5000);
    }

    public final byte[] request(byte[] sendData, int timeout) throws Exception {
        // The default length of 0 lets the first received chunk complete the reply.
        return request(sendData, timeout, 0);
    }

    public final byte[] request(byte[] sendData, int timeout, int iLength) throws Exception {
        byte[] response;
        synchronized (connectLock) {
            synchronized (this.responseLock) {
                this.response = null;
                this.expectedLength = iLength;
                this.connection.send(sendData);
                Log.d("LedControl", "---------wait lock:" + sendData);
                // Returns early when notified. If the wait times out with some bytes already
                // received, those partial bytes are returned.
                this.responseLock.wait((long) timeout);
                if (this.response == null) {
                    this.expectedLength = -1;
                    // If nothing arrives within the timeout, the expected length is reset and the
                    // request fails.
                    throw new Exception("request time out:" + sendData + "!");
                }
                response = new byte[this.response.size()];
                for (int i = 0; i < this.response.size(); i++) {
                    response[i] = this.response.get(i).byteValue();
                }
                this.response = null;
                // Resetting to -1 makes stray bytes after this reply be skipped.
                this.expectedLength = -1;
            }
        }
        return response;
    }

    public final void send(byte[] sendData) {
        // Fire-and-forget: with -1, the listener discards any reply.
        this.response = null;
        this.expectedLength = -1;
        this.connection.send(sendData);
    }

    public final boolean reconnect() {
        return connect();
    }
}
