/*
 * Seek bar listener for CustomEditModeActivity. It shows a value one higher than the bar's
 * progress, so progress 0 reads 1. It calls onProgressCommitted only when the touch ends.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class ProgressSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{

    final CustomEditModeActivity activity;

    ProgressSeekBarListener(CustomEditModeActivity owner)
    {
        activity = owner;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        activity.valueText.setText(String.valueOf(1 + seekbar.getProgress()));
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        activity.valueText.setText(String.valueOf(1 + seekbar.getProgress()));
        // onProgressChanged only updates the text. This is the one place where the value is
        // committed.
        activity.onProgressCommitted();
    }
}
