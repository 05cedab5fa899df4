/*
 * Forwards a device picked in the voice box list to VoiceBoxActivity.showDeviceOptions. It reaches
 * the activity through the task that built the adapter.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.VoiceBoxSelectListener;

final class OnlineDeviceSelectListener implements VoiceBoxSelectListener {
	final LoadVoiceBoxDevicesTask owner;

	OnlineDeviceSelectListener(final LoadVoiceBoxDevicesTask loadVoiceBoxDevicesTask) {
		this.owner = loadVoiceBoxDevicesTask;
	}

	@Override
	public final void onVoiceBoxSelected(final VoiceBoxOnlineDeviceInfo voiceBoxOnlineDeviceInfo) {
		VoiceBoxActivity.showDeviceOptions(this.owner.activity, voiceBoxOnlineDeviceInfo);
	}
}
