/*
 * Sends the slider values to the popup's applyValues, then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class StaticCctConfirmListener
  implements View.OnClickListener
{
  final StaticCctPopup owner;

  StaticCctConfirmListener(StaticCctPopup owner)
  {
    this.owner = owner;
  }

  public final void onClick(View view)
  {
	  int warm = owner.warmSeekBar.getProgress();
	  // Cool is derived rather than read from coolText, so the pair always sums to 100: warm 33
	  // gives cool 67.
	  int cool = (100 - owner.warmSeekBar.getProgress());
	  int luminance = owner.luminanceSeekBar.getProgress();
	  owner.applyValues(warm, cool, luminance);
	  if (owner.popupWindow != null)
		  owner.popupWindow.dismiss();
  }
  
}
