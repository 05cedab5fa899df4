/*
 * Relays the smart-link library's listener calls to SmartLinkActivity's handler, so follow-up work
 * runs on the handler's looper rather than on the caller's thread. Each callback posts a message
 * with its own what code (0, 1 or 2) and logs the event. Only the message with code 1 carries an
 * object, the reported device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Message;
import android.util.Log;

final class SmartLinkCallback implements com.example.smartlinklib.m {
   final SmartLinkActivity activity;

   SmartLinkCallback( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   public final void a() {
      Message message = this.activity.handler.obtainMessage( 2 );
      this.activity.handler.sendMessage( message );
      Log.d( "LedHome", "onConnectTimeOut" );
   }

   public final void a( com.example.smartlinklib.g device ) {
      Message message = this.activity.handler.obtainMessage( 1 );
      message.obj = device;
      this.activity.handler.sendMessage( message );
      Log.d( "LedHome", "\u53d1\u73b0\u8bbe\u5907  " + device.c() + "mac" + device.a() + "IP" + device.b() );
   }

   public final void b() {
      Message message = this.activity.handler.obtainMessage( 0 );
      this.activity.handler.sendMessage( message );
      Log.d( "LedHome", "onConnectOk" );
   }
}
