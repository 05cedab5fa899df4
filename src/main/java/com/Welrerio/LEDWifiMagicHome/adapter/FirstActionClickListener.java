/*
 * When a custom-mode row's action is tapped, this passes the entry bound at construction to the
 * adapter's action listener as onSelect; if no listener is set, the tap does nothing.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

final class FirstActionClickListener
  implements View.OnClickListener
{
  private final CustomMode entry;
  final CustomModeAdapter adapter;

  FirstActionClickListener(CustomModeAdapter adapter, CustomMode entry)
  {
    this.adapter = adapter;
    this.entry = entry;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adapter.actionListener != null) {
      this.adapter.actionListener.onSelect(this.entry);
    }
  }
}
