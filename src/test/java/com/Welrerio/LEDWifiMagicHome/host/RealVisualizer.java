package com.Welrerio.LEDWifiMagicHome.host;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Robolectric's ShadowVisualizer leaves the static native getCaptureSizeRange unimplemented (it
 * returns null); this one answers with Android's range.
 */
@Implements(Visualizer.class)
public class RealVisualizer extends ShadowVisualizer {
    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }
}
