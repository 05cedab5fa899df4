package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the check area of every enabled device row so taps there stay out of the row.
 */
final class DeviceLayoutTouchListener implements View.OnTouchListener {
    final DeviceListAdapter adapter;

    DeviceLayoutTouchListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    // Consumes every touch on the power button area so it does not reach the row.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
