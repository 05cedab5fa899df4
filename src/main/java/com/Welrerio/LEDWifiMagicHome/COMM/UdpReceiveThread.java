/*
 * Receive loop for a UdpClient. It blocks on the socket, copies each datagram out of the shared
 * 2048-byte buffer, and hands non-empty ones to the listener. Receive errors are swallowed, and
 * the loop repeats until stopped is set.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;

final class UdpReceiveThread extends Thread {
   final UdpClient client;

   UdpReceiveThread(UdpClient client) {
      this.client = client;
   }

   public final void run() {
      while(!this.client.stopped) {
         try {
             DatagramPacket packet = new DatagramPacket(this.client.receiveBuffer, 2048);
             Log.d("LedCtrl","receive UDP Start");
             this.client.socket.receive(packet);
            // The copy is needed because the next receive overwrites the shared buffer that the
            // listener would otherwise hold.
            byte[] received = new byte[packet.getLength()];
            byte data[] = packet.getData();
            for(int i = 0; i < packet.getLength(); i++){
               received[i] = data[i];
            }

            if(received.length > 0 && this.client.listener != null) {
               this.client.listener.onDataReceived(received);
            }
         } catch (IOException e) {

         }
      }

   }
}
