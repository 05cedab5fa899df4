/*
 * Starts picking a scene background from the chosen sheet item. Value 1 opens the gallery, value 2
 * opens the camera, and other values do nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

import java.io.File;

final class ScenePhotoPickerListener extends ActionSheetPopup {
   final SceneActivity activity;

   ScenePhotoPickerListener(SceneActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onItemChosen(int position, ListValueItem item) {
      // The camera writes its photo to this file, temp.jpg in the external storage root, through
      // the output extra.
      Uri outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
      if(item.value == 1) {
         Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         // Gallery and camera results come back with request codes 25 and 2.
         this.activity.startActivityForResult(pickIntent, 25);
      } else if(item.value == 2) {
         Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
         captureIntent.putExtra("output", outputUri);
         this.activity.startActivityForResult(captureIntent, 2);
      }
   }
}
