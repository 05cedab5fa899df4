package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ColorConfirmListener
  implements View.OnClickListener
{
  final ColorEditPopup owner;

  ColorConfirmListener(ColorEditPopup owner)
  {
    this.owner = owner;
  }

  public final void onClick(View paramView)
  {
    // Values are read and applied before dismissing, in red, green, blue order.
    int i = owner.redSeekBar.getProgress();
    int j = owner.greenSeekBar.getProgress();
    int k = owner.blueSeekBar.getProgress();
    owner.applyColor(i, j, k);
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
