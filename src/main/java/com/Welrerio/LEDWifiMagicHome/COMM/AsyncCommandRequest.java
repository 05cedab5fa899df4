/*
 * Client-side state for one asynchronous device connection. startAsync stores a callback and
 * connects on a new thread, send writes a command and resets the reply buffer, and close tears
 * everything down. AsyncCommandListener collects reply bytes into response, guarded by
 * responseLock.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import com.all.net.SocketClient;

import java.util.ArrayList;
import java.util.Timer;

public final class AsyncCommandRequest {
    SocketClient connection;
    int expectedLength;
    String address;
    private Timer timer;
    Object responseLock;
    ArrayList<Byte> response;
    AsyncCallback callback;
    CommandListener listener;
    AsyncCommandRequest self;

    public AsyncCommandRequest(String address) {
        // -1 marks that no reply is awaited.
        this.expectedLength = -1;
        this.timer = null;
        this.responseLock = new Object();
        this.self = this;
        this.address = address;
    }

    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    final synchronized void checkCallback() {
        if (this.callback != null) {
            AsyncCallback cb = this.callback;
            AsyncCommandRequest request = this.self;
        }
    }

    final synchronized void invokeCallback() {
        if (this.callback != null) {
            this.callback.onRequestComplete(this.self);
        }
    }

    public final synchronized void close() {
        // Callback and listener are cleared first, so nothing more is reported for a request being
        // closed.
        this.callback = null;
        this.listener = null;
        cancelTimer();
        if (this.connection != null) {
            Log.d("LedControl", "-------------LEDCommandRequestAnsy Close Connect");
            this.connection.close();
            this.connection = null;
        }
    }

    public final void startAsync(AsyncCallback cb) {
        this.callback = cb;
        new Thread(new ConnectRunnable(this)).start();
    }

    public final void send(byte[] requestCommand) {
        synchronized (this.responseLock) {
            this.response = null;
            this.expectedLength = -1;
            // connection stays null until the background connect thread has created it, so send
            // must come after the connect started by startAsync.
            this.connection.send(requestCommand);
        }
    }
}
