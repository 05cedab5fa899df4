/*
 * Turns color wheel picks on the POV lamp screen into a preview and a device command: each pick is
 * stored, scaled by the brightness slider and shown, and it is sent live for a local lamp, while a
 * remote lamp only receives the color once the pick is confirmed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener2;

import smb.android.color.ColorUtils;

final class PovLampColorPickListener implements ColorSelectListener2 {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampColorPickListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onColorSelected(Integer color) {
        // Both slider positions become fractions of 100, e.g. progress 75 gives 0.75; the warm
        // fraction goes to the device and the light fraction scales the color.
        float f1 = (float) lamp.warmSeekBar.getProgress() / 100.0F;
        float f2 = (float) lamp.lightSeekBar.getProgress() / 100.0F;
        lamp.currentColor = color;
        Log.d("Welrerio", "----colorSelected color :" + color);
        int i = ColorUtils.withBrightness(color, f2);
        Log.d("Welrerio", "----colorSelected c :" + color);
        TabRGBWUFOActivityForPOVLamp.showColor(lamp, i);
        if (!lamp.isRemoteControl) {
            TabRGBWUFOActivityForPOVLamp.sendColor(lamp, i, f1);
        }
    }

    @Override
    public final void onColorConfirmed(Integer color) {
        if (lamp.isRemoteControl) {
            float f1 = (float) lamp.warmSeekBar.getProgress() / 100.0F;
            float f2 = (float) lamp.lightSeekBar.getProgress() / 100.0F;
            lamp.currentColor = color;
            Log.d("Welrerio", "----colorSelected color :" + color);
            int i = ColorUtils.withBrightness(color, f2);
            TabRGBWUFOActivityForPOVLamp.showColor(lamp, i);
            TabRGBWUFOActivityForPOVLamp.sendRemoteColor(lamp, i, f1);
        }
    }
}
