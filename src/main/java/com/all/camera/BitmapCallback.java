package com.all.camera;

import android.graphics.Bitmap;

/**
 * Receives each camera preview frame as a Bitmap.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
