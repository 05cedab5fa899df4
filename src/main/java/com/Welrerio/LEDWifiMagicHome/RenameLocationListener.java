/*
 * Takes the text from the location input dialog and stores it as the device name on the info
 * object. It then encodes the whole info with VoiceBoxCodec and sends the bytes through the
 * activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.VoiceBoxCodec;

import smb.android.controls.TextCallback;

final class RenameLocationListener implements TextCallback {
	final VoiceBoxItemMenuListener owner;
	private final VoiceBoxOnlineDeviceInfo info;

	RenameLocationListener(final VoiceBoxItemMenuListener voiceBoxItemMenuListener, final VoiceBoxOnlineDeviceInfo info) {
		this.owner = voiceBoxItemMenuListener;
		this.info = info;
	}

	@Override
	public final void onText(final String deviceName) {
		// The info object is changed in place before encoding, so anything else holding it sees
		// the new name too.
		this.info.setDeviceName(deviceName);
		final byte[] data = VoiceBoxCodec.encodeDeviceInfo(this.info);
		this.owner.activity.sendData(data);
	}
}
