package cn.com.welnetro.driver.util;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.com.welnetro.driver.activity.FindPasswordActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store. When a message arrives, the verification code (the first run of 4 to 6
 * digits) of the newest inbox message is sent to the handler as what 1 with the code as obj.
 */
public class SmsObserver extends ContentObserver {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	private final FindPasswordActivity mActivity;
	private final Handler mHandler;

	public SmsObserver(FindPasswordActivity activity, Handler handler) {
		super(handler);
		mActivity = activity;
		mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(SMS_INBOX,
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(0);
				Matcher matcher = CODE.matcher(body == null ? "" : body);
				if (matcher.find()) {
					Message msg = mHandler.obtainMessage(1, matcher.group(1));
					mHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// No SMS permission or no SMS provider: the code is typed by hand.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
