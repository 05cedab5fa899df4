/*
 * Static helpers that map brightness to a device byte, check whether the phone is on a
 * LEDnet-named network with an address in 10.10.123.x, and sort module model strings into types 1,
 * 2 or 3.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import com.all.util.Easing;
import com.all.util.WifiHelper;

public final class DeviceHelper {
	// Maps a 0..1 value to a byte in the range 31..1
	public static byte toBrightnessByte(float brightness) {
		// The scale is inverted: 1.0 gives 0 + 1 = 1, 0.0 gives 30 + 1 = 31, and 0.55 gives 13.5 +
		// 1 = 14.5, which the int cast truncates to 14.
		float val = 30f * (1.0f - brightness);
		val += 1f;
		val = (int) val;
		return (byte) val;
	}

	// True when connected to a device's LEDnet access point with an address in 10.10.123.x
	public static boolean isValidDevice(WifiHelper p) {
		boolean isValidName = false;
		if (p.isConnected()) {
			String name = p.getSsid();
			String MAC = p.getMacAddress().toUpperCase();
			String Ip = Easing.intToIp(p.getIpAddress());
			isValidName = (name != null && !name.isEmpty() && MAC != null && !MAC.isEmpty() && Ip != null
					&& !Ip.isEmpty() && !Ip.equalsIgnoreCase("0.0.0.0") && isLedNetName(name) && Ip.startsWith("10.10.123."));
		}
		return isValidName;
	}

	public static boolean isLedNetName(String name) {
		// Removes double quotes so that a quoted SSID still passes the prefix test.
		name = name.replace("\"", "");
		return (name.startsWith("LEDnet") || name.startsWith("LEDnet"));
	}

	/**
	 * Returns 1 for HF-LPB100-ZJ002, 2 for the three other listed models or an empty string, and 3
	 * for any other non-empty name.
	 */
	public static int getModelType(String model) {
		if (model.equalsIgnoreCase("HF-LPB100-ZJ002")) {
			return 1;
		} else if (!model.equalsIgnoreCase("HF-LPB100-ZJ001") && !model.equalsIgnoreCase("HF-LPB100-ZJ011") && !model.equalsIgnoreCase("HF-A11-ZJ002")
				&& (model != null && !model.isEmpty())) {
			return 3;
		} else {
			return 2;
		}
	}
}
