/*
 * Confirm handler: passes the current red, green and blue bar values to the subclass's applyColor,
 * then dismisses the window if showAt created one.
 */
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

  public final void onClick(View view)
  {
    int red = owner.redSeekBar.getProgress();
    int green = owner.greenSeekBar.getProgress();
    int blue = owner.blueSeekBar.getProgress();
    owner.applyColor(red, green, blue);
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
