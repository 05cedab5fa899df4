/*
 * Reacts to the warm slider of a CctSelectorView in the same way the cool listener reacts to the
 * cool slider. In modes 18 and 37 it only refreshes both percentage labels. In any other mode it
 * lowers the cool slider so that warm plus cool never exceeds 100%, then refreshes the labels. It
 * runs on each user-driven change and again when the drag ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class CctWarmSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CctSelectorView owner;

    CctWarmSeekListener(CctSelectorView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes are handled here, so when the cool listener sets the warm bar from
        // code, that change does not bounce back into this clamp.
        if (fromUser)
            if (owner.mode == 18 || owner.mode == 37) {
                owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
                owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
            } else {
                float warm = owner.warmSeekBar.getProgress() / 100.0F;
                // Example: warm 70 and cool 50 exceed 100%, so cool drops to 30. The value is
                // rounded.
                if (warm + owner.coolSeekBar.getProgress() / 100.0F > 1.0F)
                    owner.coolSeekBar.setProgress(Math.round((1.0F - warm) * 100.0F));
                owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
                owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
            }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The clamp is repeated on release. For example, warm 100 and cool 25 set cool to 0, and both
     * labels then show the final values.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.mode == 18 || owner.mode == 37) {
            owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
            owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
        } else {
            float warm = owner.warmSeekBar.getProgress() / 100.0F;
            if (warm + owner.coolSeekBar.getProgress() / 100.0F > 1.0F)
                owner.coolSeekBar.setProgress(Math.round((1.0F - warm) * 100.0F));
            owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
            owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
        }
    }
}
