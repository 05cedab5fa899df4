/*
 * Runnable that makes the session's connection call connect, passing 5000, when it runs.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

final class DelayTask implements Runnable {
   final DeviceSession controller;

   DelayTask(DeviceSession session) {
      this.controller = session;
   }

   public final void run() {
      this.controller.connection.connect(5000);
   }
}
