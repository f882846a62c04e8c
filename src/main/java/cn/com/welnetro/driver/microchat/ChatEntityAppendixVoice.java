/*
 * Adds a duration in seconds to the base attachment and stores it in one extra "_duration" column.
 * Both persistence methods let the base handle the shared columns first, then add or read this
 * one.
 */
package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 即时通讯专属-消息实体-消息附属内容语音实体（继承基础）
 *
 */
public class ChatEntityAppendixVoice extends ChatEntityAppendixBase{

	private static final long serialVersionUID = 106297696755281645L;
	
	/**
	 * 时长(秒)
	 */
	private int duration;

	/**
	 * 时长(秒)
	 * @return
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * 时长(秒)
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = super.toContentValues();
		// Adds to the base map; the duration is stored as a plain int count of seconds.
		values.put("_duration", duration);
		return values;
	}
	
	@Override
	public void fromCursor(Cursor cursor) {
		if (cursor != null) {
			super.fromCursor(cursor);
			int columnIndex = -1;
			columnIndex = cursor.getColumnIndex("_duration");
			if (-1 < columnIndex) {
				// A missing _duration column leaves the current duration unchanged, which is 0 on
				// a new instance.
				duration = cursor.getInt(columnIndex);
			}
		}
	}
	
}
