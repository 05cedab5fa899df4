/*
 * TimerTask that stops its DeviceSession when its timer fires; the caller decides when that is.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
   final DeviceSession controller;

   HeartbeatTask(DeviceSession session) {
      this.controller = session;
   }

   public final void run() {
      this.controller.stop();
   }
}
