package cn.com.welnetro.driver.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Common checks and device information.
 */
public class CommonUtil {

	/** Chinese mobile number: 11 digits starting with 13-19. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private static String sDeviceId;

	/**
	 * Whether the text is a Chinese mobile number, e.g. "13800138000".
	 */
	public static boolean checkPhoneNumber(String phoneNumber) {
		return phoneNumber != null && PHONE.matcher(phoneNumber.trim()).matches();
	}

	/**
	 * The device's ANDROID_ID; when it is not available, a random id kept for the life of the
	 * process.
	 */
	public static synchronized String getDeviceId(Context context) {
		if (sDeviceId == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			sDeviceId = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
		}
		return sDeviceId;
	}
}
