/*
 * Sends a text command over UDP to two module addresses and waits for the first text reply, which
 * ModuleReceiver stores and signals. open must succeed before request, sendToModules or close. The
 * static lock lets only one request run at a time across all instances.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.DataListener;
import com.Welrerio.LEDWifiMagicHome.COMM.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public final class ModuleSender {

    UdpClient socket;

    public ModuleSender() {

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

    DataListener listener = new ModuleReceiver(this);
    Object replyLock = new Object();
    String reply;

    public final String request(String data) throws Exception {
        synchronized (sharedLock) {
            socket.setListener(listener);
            reply = null;
            sendToModules(data);
            synchronized (replyLock) {
                Log.d("LedWifi", "---------wait lock:" + data);
                // Waits at most 2000 ms for a reply from either address.
                // A reply that came in before this wait has already notified, so it is not waited for.
                if (reply == null) {
                    replyLock.wait(2000);
                }
            }
            // Throws rather than returning null, so callers see a missing reply as an exception.
            if (reply == null)
            {
                throw new Exception("request time out:" + data + "!");
            }
            String replyval = reply;
            reply = null;
            return replyval;
        }
    }

    /**
     * The ledwifi.module.ip and ledwifi.module.ip2 system properties can override both addresses,
     * and a reply from either one satisfies request.
     */
    public final void sendToModules(String data) throws IOException {
        socket.send(data.getBytes(), System.getProperty("ledwifi.module.ip", "10.10.123.3"));
        socket.send(data.getBytes(), System.getProperty("ledwifi.module.ip2", "10.10.123.2"));
    }

    public final void close() throws InterruptedException {
        socket.stop();
    }
}
