/*
 * Adds a file name to the base attachment and stores it in one extra "_file_name" column. Both
 * persistence methods let the base handle the shared columns first, then add or read this one.
 */
package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 即时通讯专属-消息实体-消息附属内容文件实体（继承基础）
 *
 */
public class ChatEntityAppendixFile extends ChatEntityAppendixBase{

	private static final long serialVersionUID = 3191836298548772977L;
	
	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 文件名
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 文件名
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = super.toContentValues();
		// Adds to the map the base already built, so the row holds all base columns plus the file
		// name.
		values.put("_file_name", fileName);
		return values;
	}
	
	@Override
	public void fromCursor(Cursor cursor) {
		if (cursor != null) {
			// The base fields are read only when the cursor is non-null, matching the base's own
			// null check.
			super.fromCursor(cursor);
			int columnIndex = -1;
			columnIndex = cursor.getColumnIndex("_file_name");
			if (-1 < columnIndex) {
				fileName = cursor.getString(columnIndex);
			}
		}
	}
	
}
