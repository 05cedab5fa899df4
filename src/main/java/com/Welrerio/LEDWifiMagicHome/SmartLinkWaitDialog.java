/*
 * Progress popup for SmartLinkActivity. Cancelling it stops both the activity's timeout and its
 * smart-link helper, so cancelling halts the pending timeout as well as the link process.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.ProgressPopup;

final class SmartLinkWaitDialog extends ProgressPopup {
   final SmartLinkActivity activity;

   SmartLinkWaitDialog( SmartLinkActivity activity, Context context ) {
      super( context );
      this.activity = activity;
   }

   public final void onCancel() {
      this.activity.timeout.stop();
      this.activity.smartLinkHelper.stop();
   }
}
