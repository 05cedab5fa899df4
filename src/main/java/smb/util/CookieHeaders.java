package smb.util;

import java.util.List;

import okhttp3.Cookie;

/**
 * Value of a "Cookie" request header.
 */
public final class CookieHeaders {

	/** "name=value; name2=value2"; "" for no cookies. */
	public static String toHeader(List<Cookie> cookies) {
		StringBuilder sb = new StringBuilder();
		if (cookies == null) {
			return "";
		}
		for (Cookie c : cookies) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(c.name()).append('=').append(c.value());
		}
		return sb.toString();
	}
}
