/*
 * Cool-slider listener for CustomCctPickerPopup and the counterpart of CctWarmSeekBarListener. All
 * of its work is done in the popup's static update method.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

/**
 * Forwards cool-bar changes to CustomCctPickerPopup.updateAfterCoolChange. It fires on user drags and
 * once more on release.
 */
final class CctCoolSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CustomCctPickerPopup owner;

    CctCoolSeekBarListener(CustomCctPickerPopup customCctPickerPopup) {
        this.owner = customCctPickerPopup;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made with setProgress arrive with fromUser false and are skipped, so code that
        // moves this slider does not call updateAfterCoolChange.
        if (fromUser) {
            CustomCctPickerPopup.updateAfterCoolChange(this.owner);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CustomCctPickerPopup.updateAfterCoolChange(this.owner);
    }
}
