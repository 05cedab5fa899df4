/*
 * UDP socket wrapper. start opens the socket if needed and launches a UdpReceiveThread, which
 * passes incoming datagrams to the listener. send transmits to port 48899 on the given host. stop
 * sets the stopped flag and closes the socket so the receive loop ends.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class UdpClient {

    byte[] receiveBuffer = new byte[2048];
    DataListener listener;
    Thread receiveThread;
    DatagramSocket socket = null;
    boolean stopped = false;

    public final void setListener(DataListener listener) {
        this.listener = listener;
    }

    public final void start(int port) throws SocketException {
        // An open socket is reused, so calling start again keeps the earlier port. A port of 0 or
        // below binds any free port.
        if(this.socket == null || this.socket.isClosed()) {
            if(port > 0) {
                this.socket = new DatagramSocket(port);
            } else {
                this.socket = new DatagramSocket();
            }
        }

        this.stopped = false;
        this.receiveThread = new UdpReceiveThread(this);
        this.receiveThread.start();
        this.receiveThread.setName("UDPServer");
    }

    public final void stop() throws InterruptedException {
        this.stopped = true;
        // Closing the socket makes the blocked receive throw, so the thread loops back, sees
        // stopped and exits. If it is still alive after 500 ms, it is interrupted.
        this.socket.close();
        this.receiveThread.join(500L);
        if(this.receiveThread.isAlive()) {
            this.receiveThread.interrupt();
        }
    }

    public final void send(String text,String ip) throws IOException {
        // Encodes the text with the platform default charset.
        send(text.getBytes(),ip);
    }

    public final void send(byte[] data,String ip) throws IOException {
        DatagramPacket packet = new DatagramPacket( data, data.length,InetAddress.getByName(ip),48899);
         socket.send(packet);
        Log.d("LedCtrl","SendData:"+new String(data));
    }
}
