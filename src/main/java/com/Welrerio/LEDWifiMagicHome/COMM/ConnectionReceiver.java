/*
 * Socket client callbacks for one DeviceSession. Incoming bytes are buffered until the session's
 * expected length is reached, then parsed. A parsed state is posted to the session handler as
 * message 0 and starts a KeepAliveTask timer that repeats every 60 seconds. Connection-state
 * changes set the session's ready flag and then do one of three things: disconnect and post
 * message 3, stop the session, or send a request.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.os.Message;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.all.net.SocketClient;

import java.util.ArrayList;
import java.util.Timer;

final class ConnectionReceiver extends SocketClient {
   final DeviceSession controller;
   /**
    * Gathers bytes across onReceived calls; it is null between responses, so the next call starts
    * a fresh buffer.
    */
   ArrayList<Byte> receivedBytes;


   ConnectionReceiver(DeviceSession session, String address) {
      super(address);
      this.controller = session;
   }

   @Override
   public final void onReceived(byte[] data, int length) {
      this.controller.stopped = true;
      if(this.receivedBytes == null) {
         this.receivedBytes = new ArrayList<>();
      }

      for(int i = 0; i < length; ++i) {
         this.receivedBytes.add(Byte.valueOf(data[i]));
      }

      // Parse once at least a full response has been buffered
      if(this.receivedBytes != null && this.receivedBytes.size() >= this.controller.getExpectedLength()) {
         // Everything buffered is parsed, including any bytes beyond the expected length.
         byte[] response = new byte[this.receivedBytes.size()];

         for(int i = 0; i < response.length; ++i) {
            response[i] = this.receivedBytes.get(i).byteValue();
         }

         DeviceStateInfoBase state = this.controller.parseResponse(response);
         if(state != null) {
            if(this.controller.timeoutTimer != null) {
               this.controller.timeoutTimer.cancel();
               this.controller.timeoutTimer = null;
            }

            Message message = this.controller.handler.obtainMessage(0);
            message.obj = state;
            this.controller.handler.sendMessage(message);
            DeviceSession session = this.controller;
            session.retryTimer = new Timer();
            session.retryTimer.schedule(new KeepAliveTask(session), 60000L, 60000L);
         }

         // Cleared whether or not parsing succeeded, so bytes that fail to parse are discarded
         // rather than combined with later data.
         this.receivedBytes = null;
      }

   }

   @Override
   public final void onConnectionChanged(int state) {
      // Codes 1 and 2 clear ready. Only code 3 sets ready and sends a request. Code 1 also posts
      // message 3 so the listener hears onDisconnected. Any other code is ignored.
      switch(state) {
      case 1:
         this.controller.ready = false;
         this.controller.disconnect();
         Log.d("LedCtrl", "LEDControllerClient onConnectionChanged CONNECTION_LOST");
         Message message = this.controller.handler.obtainMessage(3);
         this.controller.handler.sendMessage(message);
         return;
      case 2:
         this.controller.ready = false;
         this.controller.stop();
         return;
      case 3:
         this.controller.ready = true;
         this.controller.sendRequest();
         return;
      default:
      }
   }
}
