package smb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time as shown in the app.
 */
public final class DateFormatUtil {

	/** "yyyy-MM-dd HH:mm:ss" */
	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}
}
