package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * 即时通讯专属-消息实体-消息附属内容图形实体（继承基础）
 *
 */
public class ChatEntityAppendixImage extends ChatEntityAppendixBase{

	private static final long serialVersionUID = -5806811033947210704L;

	/**
	 * 缩略图
	 */
	private String thumbnail;

	/**
	 * 缩略图
	 * @return
	 */
	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * 缩略图
	 * @param thumbnail
	 */
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Adds _thumbnail to the base columns returned by the parent.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = super.toContentValues();
		values.put("_thumbnail", thumbnail);
		return values;
	}
	
	@Override
	public void fromCursor(Cursor cursor) {
		if (cursor != null) {
			super.fromCursor(cursor);
			int columnIndex = -1;
			columnIndex = cursor.getColumnIndex("_thumbnail");
			if (-1 < columnIndex) {
				thumbnail = cursor.getString(columnIndex);
			}
		}
	}

	/**
	 * Two images are equal when both remote path and thumbnail match. A null value matches only
	 * another null value. Objects that are not ChatEntityAppendixImage are never
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean is = false;
		if (o instanceof ChatEntityAppendixImage) {
			String pathRemote = getPathRemote();
			is = TextUtils.equals(pathRemote, ((ChatEntityAppendixImage) o).getPathRemote())
					&& TextUtils.equals(thumbnail, ((ChatEntityAppendixImage) o).getThumbnail());
			return is;
		}
		return is;
	}

	/**
	 * Hashes the remote path followed by the thumbnail. For example, "img/a.jpg" and "t.jpg" hash
	 * as "img/a.jpgt.jpg".
	 */
	@Override
	public int hashCode() {
		return (getPathRemote() + thumbnail).hashCode();

	}
	
}
