package smb.util;

/**
 * Bytes to upper-case hex text and back.
 */
public final class HexUtil {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = DIGITS[(data[i] >> 4) & 0xF];
			out[i * 2 + 1] = DIGITS[data[i] & 0xF];
		}
		return new String(out);
	}

	public static String bytesToHex(byte[] data) {
		return toHex(data);
	}

	public static String toHexString(byte[] data) {
		return toHex(data);
	}

	/**
	 * Either letter case; returns null for null, an odd length or a non-hex character.
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
