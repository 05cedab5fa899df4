package com.Welrerio.LEDWifiMagicHome.network;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.DataListener;
import com.Welrerio.LEDWifiMagicHome.COMM.UdpClient;

import java.io.IOException;
import java.net.SocketException;

/**
 * Sends text requests over UDP to a single fixed hotspot address and waits for one text reply.
 */
public final class HotspotSender {

    UdpClient socket;

    public HotspotSender() {

    }

    /**
     * Static, so requests from every HotspotSender instance run one at a time.
     */
    static Object sharedLock = new Object();

    /**
     * Binds port 48899 and returns false if the bind fails; socket then still holds the unstarted
     * client.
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

    DataListener listener = new HotspotReceiver(this);
    Object replyLock = new Object();
    String reply;

    public final String request(String data) throws Exception {
        // Holding sharedLock across send and wait keeps only one request in flight for this class.
        synchronized (sharedLock) {
            socket.setListener(listener);
            reply = null;
            sendToHotspot(data);
            synchronized (replyLock) {
                Log.d("LedWifi", "---------wait lock:" + data);
                // Returns after a notify from HotspotReceiver or after 2000 ms; a reply still null
                // afterwards is reported as a timeout.
                // A reply that came in before this wait has already notified, so it is not waited for.
                if (reply == null) {
                    replyLock.wait(2000);
                }
            }
            if (reply == null)
            {
                throw new Exception("request time out:" + data + "!");
            }
            String replyval = reply;
            // Cleared after reading; the next request also resets it before sending.
            reply = null;
            return replyval;
        }
    }

    public final void sendToHotspot(String data) throws IOException {
        socket.send(data.getBytes(), System.getProperty("ledwifi.hotspot.ip", "192.168.43.1"));
    }

    public final void close() throws InterruptedException {
        socket.stop();
    }
}
