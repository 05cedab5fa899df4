/*
 * Reacts to the cool slider of a CctSelectorView. In modes 18 and 37 the warm and cool sliders
 * move independently, and only their percentage labels are refreshed. In any other mode, warm is
 * lowered so that warm plus cool stays within 100%, and then both labels are refreshed. The same
 * logic runs on each user-driven progress change and again when the drag ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class CctCoolSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CctSelectorView owner;

    CctCoolSeekListener(CctSelectorView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are skipped, such as the warm listener lowering the cool bar or
        // the constructor's initial values, so those moves do not clamp again here.
        if (fromUser)
            if (owner.mode == 18 || owner.mode == 37) {
                owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
                owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
            } else {
                float warm = owner.warmSeekBar.getProgress() / 100.0F;
                float cool = owner.coolSeekBar.getProgress() / 100.0F;
                // Example: cool 80 and warm 40 exceed 100%, so warm becomes 20. The value is
                // rounded.
                if (warm + cool > 1.0F)
                    owner.warmSeekBar.setProgress(Math.round((1.0F - cool) * 100.0F));
                owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
                owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
            }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The clamp is applied again when the drag ends. For example, cool 100 with warm 30 sets warm
     * to 0, and both labels then show the final values.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.mode == 18 || owner.mode == 37) {
            owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
            owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
        } else {
            float warm = owner.warmSeekBar.getProgress() / 100.0F;
            float cool = owner.coolSeekBar.getProgress() / 100.0F;
            if (warm + cool > 1.0F)
                owner.warmSeekBar.setProgress(Math.round((1.0F - cool) * 100.0F));
            owner.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.warmSeekBar.getProgress()))).append("%").toString());
            owner.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(owner.coolSeekBar.getProgress()))).append("%").toString());
        }
    }
}
