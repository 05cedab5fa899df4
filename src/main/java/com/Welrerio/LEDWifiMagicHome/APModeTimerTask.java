/*
 * Adds a fixed step to StartActivity's shared progressTick on each timer run and sends the
 * percentage done to the activity's handler as arg1 of message 0. Once the tick passes
 * scanDurationMs, it sends 100 and cancels itself.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

final class APModeTimerTask extends TimerTask {
   final StartActivity activity;
   private final int increment;

   APModeTimerTask( StartActivity activity, int increment ) {
      this.activity = activity;
      this.increment = increment;
   }

   public final void run() {
      this.activity.progressTick = this.activity.progressTick + this.increment;
      if ( this.activity.progressTick > this.activity.scanDurationMs ) {
         Message done = this.activity.handler.obtainMessage( 0 );
         done.arg1 = 100;
         this.activity.handler.sendMessage( done );
         this.cancel();
      } else {
         Message update = this.activity.handler.obtainMessage( 0 );
         Log.d( "LedHome", "_timerForAPMode cur:" + this.activity.progressTick );
         // Float division keeps the fraction, so a tick of 1500 with a duration of 3000 gives 50.
         update.arg1 = (int)( this.activity.progressTick / ( this.activity.scanDurationMs * 1.0F ) * 100.0F );
         this.activity.handler.sendMessage( update );
      }

   }
}
