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

  public final void onClick(View paramView)
  {
	  // The split assumes a 0–100 scale: warm 33 gives (33, 67, brightness). The values are
	  // applied before the popup closes.
	  int CW = owner.warmSeekBar.getProgress();
	  int WW = (100 - owner.warmSeekBar.getProgress());
	  int BR = owner.luminanceSeekBar.getProgress();
	  owner.applyValues(CW, WW, BR);
	  if (owner.popupWindow != null)
		  owner.popupWindow.dismiss();
  }
  
}
