/*
 * Provides string helpers: one expands brace placeholders into HTML tags, one checks email syntax
 * with a regex, and one checks for a word-character-only string of at least four characters.
 */
package smb.util;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtils {
	/**
	 * A null source throws NullPointerException, and any placeholder not listed here passes
	 * through unchanged.
	 */
	public static String replaceTags(String source) {
		return source.replace("{BR}", "<br/>")
			.replace("{s_big}", "<big>")
			.replace("{e_big}", "</big>")
			.replace("{s_b}", "<b>")
			.replace("{e_b}", "</b>");
	}
	
	public static boolean isEmail( String content ) {
		String atom = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		if(null==content || "".equals(content)) return false;
		Pattern pattern = Pattern.compile(atom);
		Matcher matcher = pattern.matcher(content);
		return matcher.matches();
	}
	
	/**
	 * Returns false for strings under four characters, such as "abc", and for any character in the
	 * listed CJK, fullwidth or punctuation blocks. Java's \w here means ASCII letters, digits and
	 * underscore, so "ab_1" passes. Null input throws.
	 */
	public static boolean isAlphanumeric(String content) {
		if(content.length() >= 4) {
			boolean isCJK = false;
			char[] chars = content.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				UnicodeBlock ub = UnicodeBlock.of(chars[i]);  
				if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS 
						|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
						|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
						|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
						|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
						|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
						|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {
					isCJK = true;
					break;
				}
			}
			if(isCJK) return false;
			String atom = "^\\w+$";
			Pattern pattern = Pattern.compile(atom);
			Matcher matcher = pattern.matcher(content);
			return matcher.matches();
		}
		return false;
	}
}
