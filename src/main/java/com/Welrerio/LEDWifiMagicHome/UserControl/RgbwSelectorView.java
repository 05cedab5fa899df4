/*
 * Builds the RGBW colour panel: an HSV colour wheel, brightness and warm sliders with value and
 * caption labels, an RGB readout and a preview swatch. Listeners for both sliders and for the
 * wheel are attached here, and they share the stored colour and the mode. In modes 20, 68 and 84
 * the brightness slider starts at 0.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;

import smb.android.controls.InflatedView;

public final class RgbwSelectorView extends InflatedView {
    BorderTextView colorPreview;
    HSVColorWheel colorWheel;
    int mode;
    SeekBar lightBar;
    /**
     * Both slider listeners are created in field initializers, so they exist before the
     * constructor attaches them.
     */
    SeekBar.OnSeekBarChangeListener lightListener = new RgbwLightSeekListener(this);
    TextView lightText;
    TextView lightLabel;
    RGBView rgbView;
    /**
     * Holds 0 until a colour is stored, and the light listener rescales it.
     */
    int selectedColor = 0;
    SeekBar warmBar;
    TextView warmText;
    SeekBar.OnSeekBarChangeListener warmListener = new RgbwWarmSeekListener(this);
    TextView warmLabel;

    public RgbwSelectorView(Context context, int preset) {
        super(context);
        inflate(R.layout.uc_mode_seletor_rgbw);
        mode = preset;
        colorWheel = (HSVColorWheel) getView().findViewById(R.id_fragment_rgb_both_wheel.hSVColorWheel1);
        rgbView = (RGBView) getView().findViewById(R.id_fragment_rgb_both_wheel.rGBView1);
        colorPreview = (BorderTextView) getView().findViewById(R.id_fragment_rgb_both_wheel.tvColorPrivew);
        lightBar = (SeekBar) getView().findViewById(R.id_fragment_rgb_both_wheel.seekBarLight);
        lightText = (TextView) getView().findViewById(R.id_fragment_rgb_both_wheel.tvLightValue);
        warmBar = (SeekBar) getView().findViewById(R.id_fragment_rgb_both_wheel.seekBarWarm);
        warmText = (TextView) getView().findViewById(R.id_fragment_rgb_both_wheel.tvWarmValue);
        warmLabel = (TextView) getView().findViewById(R.id_fragment_rgb_both_wheel.tvWarmLable);
        lightLabel = (TextView) getView().findViewById(R.id_fragment_rgb_both_wheel.tvLightLable);
        lightBar.setOnSeekBarChangeListener(lightListener);
        warmBar.setOnSeekBarChangeListener(warmListener);
        // This setProgress call is not from the user, so the light listener skips it, and the
        // label is set by hand.
        if (mode == 20 || mode == 68 || mode == 84) {
            lightBar.setProgress(0);
            lightText.setText("0");
        }
        colorWheel.setColorSelectListener(new RgbwColorWheelListener(this));
    }
}
