/*
 * Adapts a CCT picker popup to the shortcut copy fragment. Live warm/cool changes are forwarded to
 * the fragment's sender. When a preset is saved, its bitmap is written as a PNG to the app's
 * external pictures directory, and then the fragment refreshes that shortcut.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.UserControl.CctPickerPopup;

import java.io.File;

final class ShortcutBitmapCallback extends CctPickerPopup {
    final LEDCCT_ALLShortcutFragmentCopy owner;

    ShortcutBitmapCallback(LEDCCT_ALLShortcutFragmentCopy fragment, Context context, int width, int height,
                           ShortcutCallback callback) {
        super(context, width, height, callback);
        this.owner = fragment;
    }

    @Override
    public final void onLightRatioChanged(float warm, float cool) {
        LEDCCT_ALLShortcutFragmentCopy.sendCctValues(this.owner, warm, cool);
    }

    @Override
    public final void onPresetSaved(int presetId, Bitmap bitmap) {
        // Only the file write depends on a non-null bitmap and mounted storage; the refresh below
        // runs in every case.
        if (bitmap != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = this.owner.self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            AppPrefs.getInstance();
            // The file is keyed by the preset id plus 10, so preset 3 is saved under 13.
            AppPrefs.saveBitmapPng(presetId + 10, bitmap, externalFilesDir);
        }
        LEDCCT_ALLShortcutFragmentCopy.refreshShortcut(this.owner, presetId, bitmap);
    }
}
