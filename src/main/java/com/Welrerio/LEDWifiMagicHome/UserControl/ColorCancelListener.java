/*
 * Closes the color popup without calling applyColor, so bar changes are dropped; before showAt the
 * window is still null and nothing happens.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ColorCancelListener   // cancel colorSelection
  implements View.OnClickListener
{
  final ColorEditPopup owner;

  ColorCancelListener(ColorEditPopup owner)
  {
    this.owner = owner;
  }

  public final void onClick(View view)
  {
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
