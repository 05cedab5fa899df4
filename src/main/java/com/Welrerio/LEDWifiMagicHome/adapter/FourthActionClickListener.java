/*
 * When a custom-mode row's action is tapped, this hands the entry fixed at construction to the
 * adapter's action listener through onShare; with no listener set, the tap is ignored.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

final class FourthActionClickListener
  implements View.OnClickListener
{
  private final CustomMode entry;
  final CustomModeAdapter adapter;

  FourthActionClickListener(CustomModeAdapter adapter, CustomMode entry)
  {
    this.adapter = adapter;
    this.entry = entry;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adapter.actionListener != null) {
      this.adapter.actionListener.onShare(this.entry);
    }
  }
}
