/*
 * Builds the warm/cool colour-temperature panel from its layout, keeps the two sliders, their
 * labels and the mode values that the slider listeners read, and starts at warm 100% and cool 0%.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

public final class CctSelectorView extends InflatedView {
    SeekBar coolSeekBar;
    TextView coolText;
    int mode;
    int subMode;
    SeekBar warmSeekBar;
    TextView warmText;

    public CctSelectorView(Context context, int mode, int subMode) {
        super(context);
        inflate(R.layout.uc_mode_seletor_cct);
        this.mode = mode;
        this.subMode = subMode;
        warmSeekBar = (SeekBar) getView().findViewById(R.id_uc_mode_seletor_cct.seekBarWarm);
        coolSeekBar = (SeekBar) getView().findViewById(R.id_uc_mode_seletor_cct.seekBarCool);
        warmText = (TextView) getView().findViewById(R.id_uc_mode_seletor_cct.tvLightWarm);
        coolText  = (TextView) getView().findViewById(R.id_uc_mode_seletor_cct.tvLightCool);
        // The listeners are attached before the initial setProgress calls. Those calls are not
        // from the user, so the listeners' onProgressChanged skips them, and the labels are set
        // explicitly below.
        warmSeekBar.setOnSeekBarChangeListener(new CctWarmSeekListener(this));
        coolSeekBar.setOnSeekBarChangeListener(new CctCoolSeekListener(this));
        warmSeekBar.setProgress(100);
        coolSeekBar.setProgress(0);
        warmText.setText(new StringBuilder(String.valueOf(String.valueOf(warmSeekBar.getProgress()))).append("%").toString());
        coolText.setText(new StringBuilder(String.valueOf(String.valueOf(coolSeekBar.getProgress()))).append("%").toString());
    }
}
