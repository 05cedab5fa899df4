/*
 * Handles the six plus and minus buttons of the color popup: each press steps one channel's seek
 * bar by one, then the full red, green and blue triple goes to the popup's onColorChanged.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.R;

final class ColorAdjustClickListener  // seekBar adjustment buttons
		implements View.OnClickListener
{
	final ColorEditPopup owner;

	ColorAdjustClickListener(ColorEditPopup owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		// An id matching no case skips the switch and still reaches the report below. SeekBar
		// clamps progress to its range, so a minus press at 0 leaves 0.
		switch (view.getId()){
			case R.id.uc_pop_edit_color_btnDecreaseR:
                owner.redSeekBar.setProgress(owner.redSeekBar.getProgress() - 1);
                break;
			case R.id.uc_pop_edit_color_btnAugmentR:
                owner.redSeekBar.setProgress(owner.redSeekBar.getProgress() + 1);
                break;
			case R.id.uc_pop_edit_color_btnDecreaseG:
                owner.greenSeekBar.setProgress(owner.greenSeekBar.getProgress() - 1);
                break;
			case R.id.uc_pop_edit_color_btnAugmentG:
                owner.greenSeekBar.setProgress(owner.greenSeekBar.getProgress() + 1);
                break;
			case R.id.uc_pop_edit_color_btnDecreaseB:
                owner.blueSeekBar.setProgress(owner.blueSeekBar.getProgress() - 1);
                break;
			case R.id.uc_pop_edit_color_btnAugmentB:
                owner.blueSeekBar.setProgress(owner.blueSeekBar.getProgress() + 1);
                break;
		}
		// The report is made here because a programmatic setProgress reaches ColorSeekListener
		// with fromUser false, and that listener then does not report.
		owner.onColorChanged(owner.redSeekBar.getProgress(), owner.greenSeekBar.getProgress(), owner.blueSeekBar.getProgress());
	}

}
