/*
 * Saves the scene when the save button is pressed. Every detail of every lamp view is stored
 * through saveDetail, and a changed background is written as a JPEG under the scene id. The
 * activity then finishes with result code 3 and an isSave flag. Without a background bitmap
 * nothing is saved, and the screen closes with a toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetail;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

import java.io.File;
import java.util.Iterator;

final class SceneSaveClickListener implements View.OnClickListener {
   final SceneActivity activity;

   SceneSaveClickListener(SceneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(this.activity.backgroundBitmap != null) {
         Iterator lampIterator = this.activity.lampViews.iterator();

         while(lampIterator.hasNext()) {
            for(SceneDeviceDetail detail : ((SceneLampView)lampIterator.next()).getDetails()) {
               SceneActivity.saveDetail(this.activity, detail);
            }
         }

         Intent result = new Intent();
         // The background file is written only when imageLoaded is set. Otherwise the result
         // carries no isBackgroundBitmapChange extra.
         if(this.activity.imageLoaded) {
            File picturesDir = this.activity.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if(picturesDir == null) {
               Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
               // Returning here leaves the screen open with no result set, even though the lamp
               // details above are already saved.
               return;
            }

            result.putExtra("isBackgroundBitmapChange", this.activity.imageLoaded);
            AppPrefs prefs = AppPrefs.getInstance();
            Bitmap bitmap = this.activity.backgroundBitmap;
            String sceneId = this.activity.sceneUniId;
            prefs.saveBitmapJpeg(sceneId, bitmap, picturesDir);
         }

         result.putExtra("isSave", true);
         this.activity.setResult(3, result);
         this.activity.activity.finish();
      } else {
         Toast.makeText(this.activity.activity, "cannot save", Toast.LENGTH_LONG).show();
         this.activity.activity.finish();
      }

   }
}
