/*
 * Receives the voice-box device whose row's edit pen was tapped.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

public abstract interface VoiceBoxSelectListener
{
  public abstract void onVoiceBoxSelected(VoiceBoxOnlineDeviceInfo device);
}
