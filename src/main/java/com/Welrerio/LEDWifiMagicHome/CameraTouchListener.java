package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Flags manual color selection on the fragment while a finger is down on the camera view, and
 * clears it on release.
 */
final class CameraTouchListener implements View.OnTouchListener {
    final LEDCameraFragment fragment;
    CameraTouchListener(LEDCameraFragment f) { fragment = f; }
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.manualSelected = true;
                break;
            case MotionEvent.ACTION_UP:
                fragment.manualSelected = false;
                // Color.alpha(255) evaluates to 0, so the label background becomes fully
                // transparent.
                fragment.colorText.setBackgroundColor(Color.alpha(255));
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        // Cancel and move events leave manualSelected unchanged.
        return false;
    }
}
