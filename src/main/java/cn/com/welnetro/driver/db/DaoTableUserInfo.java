package cn.com.welnetro.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.welnetro.driver.model.UserInfo;

import com.zalvilio.cdcutils.method.security.TripleDES;

/**
 * Accounts that have logged in on this device, one row per account. The user with the latest
 * _loginTime is the current one; a logged-out user keeps the row with an empty token.
 * Token and password are stored encrypted, as UserInfo.toContentValues writes them.
 */
public class DaoTableUserInfo {

	public static final String TABLE_NAME = "user_info";

	protected Database mDatabase;

	public DaoTableUserInfo(Context context) {
		mDatabase = new Database(context);
	}

	public void closeDao() {
		if (mDatabase != null)
			mDatabase.close();
	}

	public boolean accountExist(String account) {
		Cursor cursor = mDatabase.getSqliteDatabase().rawQuery(
				"select count(_common_id) from " + TABLE_NAME + " where _account = ?",
				new String[] { String.valueOf(account) });
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count > 0;
	}

	/**
	 * Stores the user as the latest login.
	 */
	public void insert(UserInfo userInfo) {
		if (userInfo != null) {
			ContentValues values = userInfo.toContentValues();
			values.put("_loginTime", System.currentTimeMillis());
			mDatabase.getSqliteDatabase().insert(TABLE_NAME, "_common_id", values);
		}
	}

	/**
	 * The latest logged-in user's row (at most one); read it with cursor2Entity.
	 */
	public Cursor queryLatestLoginUserInfo() {
		return mDatabase.getSqliteDatabase().rawQuery(
				"select * from " + TABLE_NAME + " order by _loginTime desc, _common_id desc limit 1",
				null);
	}

	/**
	 * The first row as a UserInfo (null when there is none); the cursor is closed.
	 */
	public UserInfo cursor2Entity(Cursor cursor) {
		UserInfo userInfo = null;
		if (cursor != null && !cursor.isClosed()) {
			if (cursor.moveToFirst()) {
				userInfo = new UserInfo();
				userInfo.fromCursor(cursor);
			}
			cursor.close();
		}
		return userInfo;
	}

	/**
	 * Logs the user out locally: the stored token is cleared.
	 */
	public void logOut(UserInfo userInfo) {
		if (userInfo != null) {
			modifyTokenByAccount(userInfo.getAccount(), "");
		}
	}

	public void modifyLoginTimeByAccount(String account) {
		update(account, "_loginTime", System.currentTimeMillis());
	}

	public void modifyPasswordByAccount(String account, String password) {
		update(account, "_password", TripleDES.encryptIfNotEmptyStr(password));
	}

	public void modifyTokenByAccount(String account, String token) {
		update(account, "_token", TripleDES.encryptIfNotEmptyStr(token));
	}

	public void modifyUserIdByAccount(String account, String userId) {
		update(account, "_common_userId", userId);
	}

	private void update(String account, String column, Object value) {
		mDatabase.getSqliteDatabase().execSQL(
				"update " + TABLE_NAME + " set " + column + " = ? where _account = ?",
				new Object[] { value, String.valueOf(account) });
	}
}
