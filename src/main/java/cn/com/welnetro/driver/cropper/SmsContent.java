/*
 * Watches for SMS changes and, on each change, scans unread inbox messages newest first for a
 * verification code that arrived after a stored cutoff time. It writes the first code it extracts
 * into the given text field. The activity supplies the query, the cutoff filters out older
 * messages, and setTimeOfGetVerificationCode moves that cutoff when a new code is requested.
 */
package cn.com.welnetro.driver.cropper;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.EditText;

public class SmsContent extends ContentObserver {
	
	private Activity activity = null;
	private EditText et_code = null;
	private long timeOfGetVerificationCode;
	private Cursor cursor;

	public SmsContent(
			Handler _handler, Activity _activity, long _timeOfGetVerificationCode, EditText _et_code) {
		super(_handler);
		this.activity = _activity;
		this.timeOfGetVerificationCode = _timeOfGetVerificationCode;
		this.et_code = _et_code;
	}
	
	/**
	 * Moving the cutoff forward makes messages dated at or before newTime be skipped on later
	 * changes.
	 */
	public void setTimeOfGetVerificationCode(long newTime) {
		this.timeOfGetVerificationCode = newTime;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		// 读取收件箱中的未读短信，按时间倒序
		cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
				new String[] { "address", "read", "body", "date" },
				" read=?", new String[] { "0" }, "date desc");

		while (cursor.moveToNext()) {
			int address_idx = cursor.getColumnIndex("address");
			cursor.getString(address_idx);

			int date_idx = cursor.getColumnIndex("date");
			long date = cursor.getLong(date_idx);
			// 跳过获取验证码之前收到的短信
			if (date <= timeOfGetVerificationCode) {
				continue;
			}

			int smsbody_idx = cursor.getColumnIndex("body");
			String smsBody = cursor.getString(smsbody_idx);
			// Only bodies containing the fixed marker string are parsed. The loop stops at the
			// first body that yields a code, so with several matches the newest wins because of
			// the date-descending order.
			if (smsBody.contains("\u597d\u8fd0\u6765")) {
				String verificationCode = pickupVerificationCode(smsBody);
				if (verificationCode != null) {
					et_code.setText(verificationCode);
					break;
				}
			}
		}

		// On API levels below 14 the cursor is closed here; on newer levels it is left to the
		// activity that managed the query.
		if (Build.VERSION.SDK_INT < 14) {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 从短信中提取验证码
	 */
	private String pickupVerificationCode(String smsbody) {
		// The +4 skips the four-character marker. For example, a marker at index 10 puts the code
		// start at 14. If the body lacks the marker, or the delimiter does not follow it, null is
		// returned.
		int beginOfVerifyCode = smsbody.indexOf("\u9a8c\u8bc1\u7801\u662f") + 4;
		int endOfVerifyCode = smsbody.indexOf("\uff0c");
		// beginOfVerifyCode is below 4 only when indexOf returned -1 (-1 + 4 = 3). The end index
		// is the first delimiter anywhere in the body, so a delimiter located before the marker
		// also gives null.
		if (beginOfVerifyCode < 4 || endOfVerifyCode < beginOfVerifyCode) {
			return null;
		}
		String verificationCode = smsbody.substring(beginOfVerifyCode,
				endOfVerifyCode);
		System.out.println(verificationCode);
		return verificationCode;
	}

}
