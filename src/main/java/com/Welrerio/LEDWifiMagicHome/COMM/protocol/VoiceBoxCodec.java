package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smb.util.ValueEncoder;

/**
 * Encoder/decoder for the Voice Box channel. These helpers parse JSON
 * device lists and encode device info records into a binary frame.
 */
public final class VoiceBoxCodec {

    /**
     * Decodes the JSON body of an online device packet into typed
     * {@link VoiceBoxOnlineDeviceInfo} entries.
     */
    private static ArrayList<VoiceBoxOnlineDeviceInfo> parseOnlineDevicesJson(
            String json, ArrayList<VoiceBoxOnlineDeviceInfo> into) {
        ArrayList<VoiceBoxOnlineDeviceInfo> result = into;
        if (into == null) {
            result = new ArrayList<>();
        }
        // A missing key or wrong type ends the loop, but devices already added stay, so the result
        // may be partial and is never null. Entries are appended to into without clearing it.
        try {
            JSONObject root = new JSONObject(json);
            JSONArray devices = root.getJSONArray("OnlineDev");
            for (int i = 0; i < devices.length(); i++) {
                VoiceBoxOnlineDeviceInfo device = new VoiceBoxOnlineDeviceInfo();
                JSONObject entry = devices.getJSONObject(i);
                // JSON keys and setters do not match by name; for example, Mac feeds setIpAddress
                // and lightNum feeds setVersion. encodeDeviceInfo reads the same getters back
                // under the same keys, so the two must change together.
                device.setDeviceType(entry.getInt("Type"));
                device.setPort(entry.getInt("DeviceType"));
                device.setModel(entry.getString("ipAddress"));
                device.setVersion(entry.getInt("lightNum"));
                device.setDeviceName(entry.getString("placeName"));
                device.setUniqueId(entry.getString("MID"));
                // lastOnlineTime is taken as milliseconds since the epoch.
                device.setLastOnlineTime(new Date(entry.getLong("lastOnlineTime")));
                device.setMacAddress(entry.getString("deviceName"));
                device.setIpAddress(entry.getString("Mac"));
                result.add(device);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Skips the 3-byte header and the trailing byte and decodes the JSON
     * payload of an incoming online-device packet.
     */
    public static ArrayList<VoiceBoxOnlineDeviceInfo> decodeOnlineDevices(byte[] data) {
        ArrayList<VoiceBoxOnlineDeviceInfo> list = new ArrayList<>();
        try {
            // The body is bytes 3 through length - 2. Data shorter than 4 bytes gives a negative
            // count and throws an unchecked exception that this catch does not handle. UTF-8 is a
            // charset every Java platform must support.
            String body = new String(data, 3, data.length - 4, "utf-8");
            list = parseOnlineDevicesJson(body, list);
            Log.v("aaa", body);
            return list;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Encodes a {@link VoiceBoxOnlineDeviceInfo} into a binary frame with
     * a 0x04 type byte, a length byte and a trailing checksum byte.
     */
    public static byte[] encodeDeviceInfo(VoiceBoxOnlineDeviceInfo info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Type", ValueEncoder.encodeValue(Integer.valueOf(info.getDeviceType())));
        params.put("Mac", ValueEncoder.encodeValue(info.getIpAddress()));
        params.put("placeName", ValueEncoder.encodeValue(info.getDeviceName()));
        params.put("lightNum", ValueEncoder.encodeValue(Integer.valueOf(info.getVersion())));
        String json = ValueEncoder.encodeMap(params);
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        byte[] bodyBytes = json.getBytes();
        // The layout is type 0x04, length, body, then checksum, so the frame is the body plus 3
        // bytes.
        byte[] frame = new byte[bodyBytes.length + 3];
        frame[0] = 4;
        // Only the low 8 bits of the length are sent, so a 300-byte body is announced as 44.
        frame[1] = (byte)bodyBytes.length;
        for (int i = 0; i < bodyBytes.length; i++) {
            frame[i + 2] = bodyBytes[i];
        }
        // The checksum slot is still 0 when the whole frame is passed in.
        frame[frame.length - 1] = LedCommandBuilder.computeChecksum(frame, frame.length);
        return frame;
    }
}
