package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hue/saturation wheel of the Flux colour screen; it works as HSVColorWheel.
 */
public class HSVColorWheelCopyForFlux extends HSVColorWheel {

    public HSVColorWheelCopyForFlux(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
