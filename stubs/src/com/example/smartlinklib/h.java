// Stand-in for the SmartLink helper of the vendor library com.example.smartlinklib, written from how
// this app calls it (SmartLinkActivity, SmartLinkWaitDialog); not the vendor's code and not its
// over-the-air encoding.
package com.example.smartlinklib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands a router SSID and password to modules waiting on the current Wi-Fi network.
 *
 * Encoding (this stand-in's own): one UDP datagram "SMARTLINK,&lt;ssid&gt;,&lt;password&gt;", both
 * values form-encoded as UTF-8 (java.net.URLEncoder: space as "+"), sent once a second from an
 * ephemeral port to the subnet broadcast address on port 48899 (the phone's IPv4 address with the
 * last octet 255, as the app's discovery assumes a /24). A waiting module stores the settings and
 * answers the sender with its discovery reply "ip,MAC,module-id". Each module is reported once (by
 * MAC). The run ends after 30 s with m.a(), or earlier through stop().
 */
public class h {
    private static final String TAG = "SmartLink";
    private static final int PORT = 48899;
    private static final long WINDOW_MS = 30000;
    private static final long RESEND_MS = 1000;

    private final Context context;
    private final Set<String> foundMacs = new HashSet<>();
    private final List<g> unreported = new ArrayList<>();
    private m listener;
    private boolean anyFound;
    private volatile boolean running;

    private h(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A new helper for one run. */
    public static h a(Context context) {
        return new h(context);
    }

    /** Starts sending the SSID and password on a worker thread. */
    public void a(String ssid, String password) {
        final byte[] payload = ("SMARTLINK," + encode(ssid) + "," + encode(password)).getBytes(StandardCharsets.UTF_8);
        running = true;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                send(payload);
            }
        }, "smartlink");
        worker.setDaemon(true);
        worker.start();
    }

    /** Sets the listener; modules found before it was set are reported now. */
    public synchronized void a(m listener) {
        this.listener = listener;
        if (anyFound && !unreported.isEmpty()) {
            listener.b();
        }
        for (g device : unreported) {
            listener.a(device);
        }
        unreported.clear();
    }

    /** Stops sending; no timeout is reported afterwards. */
    public void stop() {
        running = false;
    }

    private void send(byte[] payload) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(200);
            InetAddress target = broadcastAddress();
            long end = System.currentTimeMillis() + WINDOW_MS;
            long nextSend = 0;
            byte[] buffer = new byte[512];
            while (running && System.currentTimeMillis() < end) {
                if (System.currentTimeMillis() >= nextSend) {
                    socket.send(new DatagramPacket(payload, payload.length, target, PORT));
                    nextSend = System.currentTimeMillis() + RESEND_MS;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                g device = g.parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1));
                if (device != null) {
                    found(device);
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "SmartLink send failed: " + e);
        }
        if (running) {
            running = false;
            timedOut();
        }
    }

    private synchronized void found(g device) {
        if (!foundMacs.add(device.a().toUpperCase())) {
            return;
        }
        boolean first = !anyFound;
        anyFound = true;
        if (listener == null) {
            unreported.add(device);
            return;
        }
        if (first) {
            listener.b();
        }
        listener.a(device);
    }

    private synchronized void timedOut() {
        if (listener != null) {
            listener.a();
        }
    }

    private InetAddress broadcastAddress() throws IOException {
        int ip = 0;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info != null) {
            ip = info.getIpAddress();
        }
        if (ip == 0) {
            return InetAddress.getByName("255.255.255.255");
        }
        // WifiInfo keeps the first octet in the low byte.
        return InetAddress.getByName((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + ".255");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
