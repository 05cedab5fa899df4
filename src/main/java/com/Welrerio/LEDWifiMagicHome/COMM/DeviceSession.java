/*
 * Abstract base for a session with one device. Subclasses supply the request bytes, the response
 * parsing and the expected reply length. start2 arms a 3000 ms task on a daemon timer, creates the
 * socket client and starts a DelayTask thread. stop cancels that timer, disconnects and posts
 * message 1 to the handler.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.os.Handler;
import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.all.net.SocketClient;

import java.util.Timer;

public abstract class DeviceSession {
    String address;
    ClientListener listener;
    Handler handler;
    SocketClient connection;
    boolean ready;
    Object lock;
    boolean stopped;
    Timer timeoutTimer;
    Timer retryTimer;
    int retries;
    public boolean closed;

    public DeviceSession(String address) {
        this.address = "";
        this.ready = false;
        this.handler = new ClientMessageHandler(this);
        this.lock = new Object();
        this.stopped = false;
        this.retries = 0;
        this.closed = false;
        this.address = address;
    }

    final synchronized void stop() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        disconnect();
        Message m = this.handler.obtainMessage(1);
        this.handler.sendMessage(m);
    }

    public final void disconnect() {
        if (this.retryTimer != null) {
            this.retryTimer.cancel();
            this.retryTimer = null;
        }
        // connection only exists after start2, so disconnect must not run before it.
        this.connection.close();
    }

    public final void start2() {
        this.timeoutTimer = new Timer(true);
        this.timeoutTimer.schedule(new HeartbeatTask(this), 3000);
        this.connection = new ConnectionReceiver(this, this.address);
        new Thread(new DelayTask(this)).start();
    }

    public final void feed(byte[] command) {
        // Commands are dropped until ready is set, unlike sendRequest, which sends at once.
        if (this.ready) {
            this.connection.send(command);
        }
    }
    
    public final void sendRequest() {
        byte[] command = buildRequest();
        connection.send(command);
    }

    protected abstract byte[] buildRequest();

    protected abstract DeviceStateInfoBase parseResponse(byte[] bArr);
    
    protected abstract int getExpectedLength();
}
