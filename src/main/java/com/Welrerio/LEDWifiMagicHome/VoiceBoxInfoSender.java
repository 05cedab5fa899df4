/*
 * Confirmation callback for deleting a device from a voice box. On a yes it encodes the device's
 * type and stored address into a key-value header, wraps the header in a frame with a command
 * byte, a length byte and a trailing checksum, and sends that frame through the owning menu
 * listener's activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

import java.util.HashMap;

import smb.android.controls.BooleanCallback;
import smb.util.ValueEncoder;

final class VoiceBoxInfoSender implements BooleanCallback {
    VoiceBoxInfoSender(VoiceBoxItemMenuListener parent, VoiceBoxOnlineDeviceInfo info) {
        this.parent = parent;
        this.info = info;
    }

    private final VoiceBoxOnlineDeviceInfo info;
    final VoiceBoxItemMenuListener parent;

    @Override
    public final void onResult(boolean simple) {
            // Only a yes in the delete confirmation sends the command.
            if (!simple) {
                return;
            }
            VoiceBoxOnlineDeviceInfo info = this.info;
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Type", ValueEncoder.encodeValue(Integer.valueOf(info.getDeviceType())));
            // The Mac key carries the value returned by getIpAddress.
            headers.put("Mac", ValueEncoder.encodeValue(info.getIpAddress()));
            String header = ValueEncoder.encodeMap(headers);
            // getBytes uses the platform default charset, so the length below counts encoded
            // bytes, not characters.
            byte[] sendData = header.getBytes();
            // Frame: command byte, payload length, payload, checksum
            byte[] data = new byte[sendData.length + 3];
            data[0] = (byte) 0x07;
            // The length fits in one byte, so a payload over 255 bytes wraps; for example, 300
            // bytes is stored as 44.
            data[1] = (byte) sendData.length;
            for (int i = 0; i < sendData.length; i++) {
                data[i + 2] = sendData[i];
            }
            // The checksum covers the whole array while its last byte is still zero; with a
            // 10-byte payload the array is 13 bytes and the checksum lands at index 12.
            data[data.length - 1] = LedCommandBuilder.computeChecksum(data, data.length);
            this.parent.activity.sendData(data);
    }
}
