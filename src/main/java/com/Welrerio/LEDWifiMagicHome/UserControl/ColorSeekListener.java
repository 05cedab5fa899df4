/*
 * Keeps each channel's number label in step with its bar. For user drags only, it sends the popup
 * the full triple, taking the moved bar's value from the callback and the other two from their
 * bars.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.R;

final class ColorSeekListener   // red, green, blue seekBar OnSeekBarChangeListener for single colour change
		implements SeekBar.OnSeekBarChangeListener {
	final ColorEditPopup owner;
    /**
     * Last reported triple; an id the switch does not match reuses it unchanged.
     */
    int red = 0;
    int green = 0;
    int blue = 0;

	ColorSeekListener(ColorEditPopup owner)
	{
		this.owner = owner;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		switch(seekBar.getId()){
			case R.id.uc_pop_edit_color_seekBarR:
                owner.redText.setText(String.valueOf(progress));

                red = progress ;
                green = owner.greenSeekBar.getProgress();
                blue = owner.blueSeekBar.getProgress();

                break;
			case R.id.uc_pop_edit_color_seekBarG:
                owner.greenText.setText(String.valueOf(progress));

                red = owner.redSeekBar.getProgress();
                green = progress;
                blue = owner.blueSeekBar.getProgress();

                break;
			case R.id.uc_pop_edit_color_seekBarB:
                owner.blueText.setText(String.valueOf(progress));

                red = owner.redSeekBar.getProgress();
                green = owner.greenSeekBar.getProgress();
                blue = progress ;

                break;
		}
		// Programmatic changes, from seeding or the step buttons, stop here;
		// ColorAdjustClickListener reports those itself, so each press is reported once.
		if (fromUser)   // if change was user initiated
			owner.onColorChanged(red, green, blue);
	}

	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
