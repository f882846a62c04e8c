/*
 * Extends the login result with a password, an avatar address and a role, and maps itself to and
 * from database rows. toContentValues writes six columns, encrypting the token and password with
 * TripleDES. fromCursor reads the same column names back and decrypts those two values, so the
 * names and the encrypt/decrypt pairing must stay matched in both methods. The role id is simply
 * the user id under another name.
 */
package cn.com.welnetro.driver.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvilio.cdcutils.method.security.TripleDES;

public class UserInfo extends ResultAuthentionLogin implements ModelsHelper,
		RoleHelper {
	private static final long serialVersionUID = -5443065993023590868L;
	private String password;// 密码
	private String avatar; // 用户头像

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_account", getAccount());
		contentValues.put("_token",
				TripleDES.encryptIfNotEmptyStr(getToken()));
		contentValues.put("_common_userId", getUserId());
		contentValues.put("_nickName", getNickName());
		contentValues.put("_password", TripleDES.encryptIfNotEmptyStr(password));
		contentValues.put("_avatar", avatar);
		return contentValues;
	}

	@Override
	public void fromCursor(Cursor cursor) {
		// A null cursor leaves the object unchanged. A column that is absent (index -1) skips only
		// that field, so a partial row fills only what it has; the cursor must already be
		// positioned on a row.
		if (cursor != null) {
			int index = cursor.getColumnIndex("_account");
			if (-1 < index)
				setAccount(cursor.getString(index));
			index = cursor.getColumnIndex("_token");
			if (-1 < index) {
				setToken(TripleDES.decryptIfNotEmptyStr(cursor
						.getString(index)));
			}
			index = cursor.getColumnIndex("_common_userId");
			if (-1 < index) {
				setUserId(cursor.getString(index));
			}
			index = cursor.getColumnIndex("_nickName");
			if (-1 < index) {
				setNickName(cursor.getString(index));
			}
			index = cursor.getColumnIndex("_password");
			if (-1 < index) {
				password = TripleDES.decryptIfNotEmptyStr(cursor
						.getString(index));
			}
			index = cursor.getColumnIndex("_avatar");
			if (-1 < index) {
				avatar = cursor.getString(index);
			}

		}
	}

	@Override
	public String getRoleId() {
		return getUserId();
	}

	@Override
	public void setRoleId(String roleId) {
		setUserId(roleId);
	}

	@Override
	public int getRole() {
		return this.role;
	}

	@Override
	public void setRole(int role) {
		this.role = role;
	}

	/**
	 * role has no column in toContentValues or fromCursor, so an object restored from a row keeps
	 * role at 0 unless it is set afterwards.
	 */
	private int role;

}
