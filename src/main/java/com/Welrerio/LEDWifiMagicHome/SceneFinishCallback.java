/*
 * Answers a yes/no prompt on the scene screen. A yes finishes the activity, and a no leaves it
 * open with nothing changed.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SceneFinishCallback implements BooleanCallback {
   final SceneActivity activity;

   SceneFinishCallback(SceneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean confirmed) {
      if(confirmed) {
         this.activity.finish();
      }

   }
}
