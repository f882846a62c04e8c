/*
 * Keeps booleans, ints and strings in one preferences file opened in multi-process mode, one
 * object per caller context. The getters return the given default for a missing key, and each save
 * makes its own editor and commits it before returning.
 */
package com.zalvilio.cdcutils.method;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量级存储,保存在 zalvilio_shared_preferences 文件中
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "zalvilio_shared_preferences";

	private SharedPreferences mPreferences;

	@SuppressWarnings("deprecation")
	public SharedPreferencesUtil(Context context) {
		// 消息服务也读这个文件,所以每次都重新读取
		mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
	}

	public Boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		// commit() writes to disk on the calling thread; its success flag is not passed back to
		// the caller.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public void saveInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	public void saveString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
