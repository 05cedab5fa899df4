/*
 * Discovers devices on the local network over UDP. Each run stops the previous one and opens a
 * UdpClient on port 48899, whose DiscoverReceiver fills foundDevices. It then runs a DiscoverTask
 * that sends probes and waits. discover probes every subnet host for 5000, while discoverDevices
 * probes the broadcast address and the given hosts for 3000.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class DeviceDiscover {
    HashMap<String, DeviceInfo> foundDevices;
    DiscoverCallback callback;
    int localIp;
    int timeoutMs;
    Object waitLock;
    UdpClient socket;

    Timer timer;

    TimerTask progressTask;
    AsyncTask<Void, Integer, Boolean> discoverTask;

    public DeviceDiscover(int localIp) {
        this.timeoutMs = 3000;
        this.waitLock = new Object();
        this.foundDevices = new HashMap();
        this.localIp = localIp;
    }

    public final void setCallback(DiscoverCallback callback) {
        this.callback = callback;
    }

    private void startDiscover(int timeoutMs, ArrayList<String> knownHosts, boolean inDepth) throws SocketException {
        this.timeoutMs = timeoutMs;
        // Stopping the old socket, task and timer first keeps an earlier run from writing into
        // foundDevices or reporting progress.
        abort2();
        this.socket = new UdpClient();
        this.socket.start(48899);
        this.socket.listener = new DiscoverReceiver(this);
        this.discoverTask = new DiscoverTask(this, inDepth, knownHosts);
        this.discoverTask.execute(new Void[]{null, null, null});
    }

    public final void discover() throws SocketException {
        startDiscover(5000, new ArrayList(), true);
    }

    public final void discoverDevices(ArrayList<String> knownHosts) throws SocketException {
        startDiscover(3000, knownHosts, false);
    }

    public final void abort2() {
        Log.d("LedControl", "DeviceDiscover abort() ");
        // Errors from stopping the socket are ignored, so the task and timer still get cancelled.
        try {
            if (this.socket != null) {
                this.socket.stop();
            }
        } catch (Exception e) {
        }
        // A task already cancelled is not cancelled again; cancel(true) interrupts its wait.
        if (!(this.discoverTask == null || this.discoverTask.isCancelled())) {
            this.discoverTask.cancel(true);
        }
        if (this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
