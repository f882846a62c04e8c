/*
 * Wraps one named preferences file for booleans and strings, and writes each value with an
 * immediate commit.
 */
package cn.com.welnetro.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量级存储
 * 
 * Uses the same preferences file as com.zalvilio.cdcutils.method.SharedPreferencesUtil, which
 * message/MessageService also reads directly.
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "zalvilio_shared_preferences";

	private SharedPreferences mPreferences;

	@SuppressWarnings("deprecation")
	public SharedPreferencesUtil(Context context) {
		// MODE_MULTI_PROCESS makes each new instance reload the file, so values written by another
		// process are seen.
		mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
	}

	/** 未保存过时为false */
	public boolean getBoolean(String key) {
		return mPreferences.getBoolean(key, false);
	}

	/** 未保存过时为"" */
	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		// commit writes synchronously on the calling thread, and its success result is ignored.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	/** 以字符串保存;null删除该项 */
	public void saveString(String key, Object value) {
		// Any object is stored as its toString text; for example, Integer 5 is read back by
		// getString as "5".
		mPreferences.edit().putString(key, value == null ? null : value.toString()).commit();
	}
}
