/*
 * Receives a copy of the bytes of each non-empty datagram that UdpReceiveThread reads.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

public interface DataListener {
   void onDataReceived(byte[] data);
}
