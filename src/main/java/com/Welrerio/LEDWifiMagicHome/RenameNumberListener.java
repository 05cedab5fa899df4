/*
 * Parses the text from the numeric input dialog as an int and stores it with setVersion on the
 * info object. It then encodes and sends the whole info, as RenameLocationListener does.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.VoiceBoxCodec;

import smb.android.controls.TextCallback;

final class RenameNumberListener implements TextCallback {
	final VoiceBoxItemMenuListener owner;
	private final VoiceBoxOnlineDeviceInfo info;

	RenameNumberListener(final VoiceBoxItemMenuListener voiceBoxItemMenuListener, final VoiceBoxOnlineDeviceInfo info) {
		this.owner = voiceBoxItemMenuListener;
		this.info = info;
	}

	@Override
	public final void onText(final String text) {
		final int number;
		try {
			number = Integer.parseInt(text);
		} catch (final NumberFormatException e) {
			// Text that is not a valid int, such as "12a" or "3000000000", is dropped without a
			// message and nothing is sent.
			return;
		}
		this.info.setVersion(number);
		final byte[] data = VoiceBoxCodec.encodeDeviceInfo(this.info);
		this.owner.activity.sendData(data);
	}
}
