/*
 * TimerTask bound to a DeviceSession; ConnectionReceiver schedules it every 60 seconds after each
 * parsed state.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import java.util.TimerTask;

final class KeepAliveTask extends TimerTask {
   final DeviceSession controller;

   KeepAliveTask(DeviceSession session) {
      this.controller = session;
   }

   public final void run() {
      DeviceSession session = this.controller;
   }
}
