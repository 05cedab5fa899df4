/*
 * When a row's edit pen is tapped, this passes the device currently at the stored index of the
 * adapter's list to its select listener, or does nothing if no listener is set.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

final class VoiceBoxClickListener
  implements View.OnClickListener
{
  final VoiceBoxAdapter adapter;
  private final int position;

  VoiceBoxClickListener(VoiceBoxAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    if (this.adapter.listener != null)
      this.adapter.listener.onVoiceBoxSelected(this.adapter.voiceBoxDevices.get(this.position));
  }
}
