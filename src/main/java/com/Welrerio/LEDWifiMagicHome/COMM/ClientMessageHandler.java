/*
 * Android Handler that turns DeviceSession message codes into ClientListener callbacks. Because
 * the no-argument Handler constructor is used, the callbacks run on the Looper of the thread that
 * built this handler, not on the thread that posts the message.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.os.Handler;
import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;

final class ClientMessageHandler extends Handler {
   final DeviceSession controller;

   ClientMessageHandler(DeviceSession session) {
      this.controller = session;
   }

   /**
    * Only codes 0, 1 and 3 reach the listener. Any other code is dropped, and so is any code when
    * the session has no listener. For code 0, message.obj must be a DeviceStateInfoBase or the
    * cast throws.
    */
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         DeviceStateInfoBase state = (DeviceStateInfoBase)message.obj;
         if(this.controller.listener != null) {
            this.controller.listener.onStateChanged(this.controller, state);
         }
         break;
      case 1:
         if(this.controller.listener != null) {
            this.controller.listener.onConnected(this.controller);
         }
         break;
      case 3:
         if(this.controller.listener != null) {
            this.controller.listener.onDisconnected(this.controller);
            return;
         }
      }

   }
}
