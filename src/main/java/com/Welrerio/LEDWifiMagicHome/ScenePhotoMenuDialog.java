/*
 * Action sheet for choosing a scene photo. Value 2 opens the image picker with request code 25.
 * Value 1 opens the camera with request code 2 and points its output at temp.jpg in the external
 * storage root. Any other value does nothing.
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

final class ScenePhotoMenuDialog extends ActionSheetPopup {

    final LEDSceneFragment fragment;
    ScenePhotoMenuDialog(LEDSceneFragment ledscenefragment, Context context) {
        super(context);
        fragment = ledscenefragment;
    }

    @Override
    public final void onItemChosen(int i, ListValueItem listvalueitem) {
        // The file URI is built for every choice but read only in the camera branch.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        if (listvalueitem.value == 2) {
            // PICK on the external images content URI lets the user choose an existing image from
            // the media store.
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, 25);
        } else if (listvalueitem.value == 1) {
            Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
            // The output extra makes the camera write the full image to temp.jpg, so the photo for
            // request 2 is read from that file.
            intent1.putExtra("output", uri);
            fragment.startActivityForResult(intent1, 2);
        }
    }
}
