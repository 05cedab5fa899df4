/*
 * Passes each bitmap that the camera callback delivers to LEDCameraFragment.pickColor, together
 * with the owning fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;

final class CameraBitmapListener implements com.all.camera.BitmapCallback {
    final LEDCameraFragment fragment;
    CameraBitmapListener(LEDCameraFragment f) { fragment = f; }
    public final void onBitmap(Bitmap bitmap) {
        LEDCameraFragment.pickColor(fragment, bitmap);
    }
}
