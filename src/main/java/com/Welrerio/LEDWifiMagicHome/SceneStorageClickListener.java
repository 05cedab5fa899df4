/*
 * Opens the picture source popup only when external storage is mounted. Otherwise a not-storage
 * toast is shown.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

final class SceneStorageClickListener implements View.OnClickListener {
   final SceneActivity activity;

   SceneStorageClickListener(SceneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which fails this equality check.
      if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         SceneActivity.showPictureSourcePopup(this.activity);
      } else {
         Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
      }

   }
}
