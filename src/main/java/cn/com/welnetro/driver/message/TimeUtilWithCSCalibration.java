package cn.com.welnetro.driver.message;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times for messages. The app keeps no server-time offset, so "now" is the device clock.
 */
public class TimeUtilWithCSCalibration {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" };

	/**
	 * Current time in milliseconds.
	 */
	public static long getTimestampMS(Context context) {
		return System.currentTimeMillis();
	}

	/**
	 * A push time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", or epoch ms as digits) in
	 * milliseconds; 0 when empty or unreadable.
	 */
	public static long getTimestampFromString(String time) {
		if (TextUtils.isEmpty(time)) {
			return 0L;
		}
		String text = time.trim();
		if (text.matches("\\d{1,18}")) {
			return Long.parseLong(text);
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			try {
				return format.parse(text).getTime();
			} catch (ParseException e) {
				// next pattern
			}
		}
		return 0L;
	}
}
