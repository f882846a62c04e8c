package cn.com.welnetro.driver.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Times are epoch milliseconds unless a method says otherwise.
 */
public class TimeUtil {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * Current time in milliseconds.
	 */
	public static long getTimestampMS(Context context) {
		return System.currentTimeMillis();
	}

	/**
	 * Current time as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getStringDate() {
		return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	/**
	 * Epoch ms (a number or its text) as "yyyy年MM月dd日 HH:mm"; null, empty or non-numeric gives "".
	 */
	public static String getDateFromChinese(Object time) {
		long ms = toMillis(time);
		return ms < 0 ? "" : format("yyyy年MM月dd日 HH:mm", ms);
	}

	/**
	 * Epoch ms (a number or its text) in the given pattern; an empty pattern means
	 * "yyyy-MM-dd HH:mm". A missing time gives "".
	 */
	public static String getFormatDate(String pattern, Object time) {
		long ms = toMillis(time);
		if (ms < 0) {
			return "";
		}
		return format(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, ms);
	}

	/**
	 * How long ago a time given in seconds was, from now: "刚刚", "5分钟前", "今天 10:20",
	 * "昨天 10:20", "03-15 10:20", or "2015-03-15 10:20" for another year.
	 */
	public static String getDistanceTime(long seconds) {
		return getDistance(System.currentTimeMillis(), seconds * 1000L);
	}

	/**
	 * How long before the server's systemTime the createTime was (both epoch ms, numbers or
	 * text): "刚刚", "5分钟前", "3小时前", then the date. A missing time gives "".
	 */
	public static String getDistanceTimeFromCreate(Object systemTime, Object createTime) {
		long now = toMillis(systemTime);
		long create = toMillis(createTime);
		if (create < 0) {
			return "";
		}
		return getDistance(now < 0 ? System.currentTimeMillis() : now, create);
	}

	private static String getDistance(long now, long time) {
		long diff = Math.abs(now - time);
		long minutes = diff / (60 * 1000L);
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 5 * 60) {
			return (minutes / 60) + "小时前";
		}
		Calendar cNow = Calendar.getInstance();
		cNow.setTimeInMillis(now);
		Calendar cTime = Calendar.getInstance();
		cTime.setTimeInMillis(time);
		if (cNow.get(Calendar.YEAR) != cTime.get(Calendar.YEAR)) {
			return format(DEFAULT_PATTERN, time);
		}
		int days = cNow.get(Calendar.DAY_OF_YEAR) - cTime.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return "今天 " + format("HH:mm", time);
		} else if (days == 1) {
			return "昨天 " + format("HH:mm", time);
		}
		return format("MM-dd HH:mm", time);
	}

	private static String format(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	/**
	 * A Number, or text holding a number ("1458000000000" or "1.458E12"), as ms; anything else
	 * gives -1.
	 */
	private static long toMillis(Object time) {
		if (time instanceof Number) {
			return ((Number) time).longValue();
		}
		if (time == null || TextUtils.isEmpty(time.toString().trim())) {
			return -1;
		}
		try {
			return (long) Double.parseDouble(time.toString().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
