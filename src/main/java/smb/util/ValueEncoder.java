package smb.util;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON text for the voice box frames: encodeValue gives the literal of one value, encodeMap joins
 * already encoded values into an object.
 */
public final class ValueEncoder {

	/** null, numbers and booleans as they print; anything else as a quoted, escaped string. */
	public static String encodeValue(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return String.valueOf(value);
		}
		return JSONObject.quote(String.valueOf(value));
	}

	/** {"key":value,...} with each value inserted as given. */
	public static String encodeMap(Map<String, String> values) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(JSONObject.quote(e.getKey())).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}
}
