/*
 * Builds the RGB colour panel: an HSV colour wheel, a brightness slider with its value label, an
 * RGB readout and a preview swatch. The wheel listener stores the picked colour in selectedColor
 * and the slider listener rescales it. getColor returns that colour at the current brightness.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;

import smb.android.color.ColorUtils;
import smb.android.controls.InflatedView;

public final class RgbSelectorView extends InflatedView {
    BorderTextView colorPreview;
    HSVColorWheel colorWheel;
    SeekBar lightBar;
    SeekBar.OnSeekBarChangeListener lightListener = new RgbLightSeekListener(this);
    TextView lightText;
    int mode;
    RGBView rgbView;
    /**
     * Stays 0 until the wheel reports a colour.
     */
    int selectedColor = 0;

    public RgbSelectorView(Context context, int preset) {
        super(context);
        inflate(R.layout.uc_mode_seletor_rgb);
        mode = preset;
        colorWheel = (HSVColorWheel) getView().findViewById(R.id_uc_mode_seletor_rgb.hSVColorWheel1);
        rgbView = (RGBView) getView().findViewById(R.id_uc_mode_seletor_rgb.rGBView1);
        colorPreview = (BorderTextView) getView().findViewById(R.id_uc_mode_seletor_rgb.tvColorPrivew);
        lightBar = (SeekBar) getView().findViewById(R.id_uc_mode_seletor_rgb.seekBarLight);
        lightText = (TextView) getView().findViewById(R.id_uc_mode_seletor_rgb.tvLightValue);
        lightBar.setOnSeekBarChangeListener(lightListener);
        colorWheel.setColorSelectListener(new RgbColorWheelListener(this));
    }

    public final int getColor() {
        float Brightness = lightBar.getProgress() / 100.0F;
        // In mode 37, zero brightness is raised to 0.004, so withBrightness always receives a
        // non-zero factor in that mode.
        if (mode == 37 && Brightness == 0.0F)
            Brightness = 0.004F;
        return ColorUtils.withBrightness(selectedColor, Brightness);
    }
}
