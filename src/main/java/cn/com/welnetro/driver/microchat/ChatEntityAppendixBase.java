/*
 * Holds one chat attachment's ids, local and remote paths, format and size in bytes, and maps it
 * to and from a database row. toContentValues writes each field under an underscore-prefixed
 * column key, and fromCursor reads the same keys back from the cursor's current row. A column the
 * cursor lacks is skipped, so that field keeps whatever value it had before. Subclasses extend
 * both methods by calling the base first and then adding their own column, so each row carries the
 * base columns plus the subclass ones.
 */
package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.welnetro.driver.model.ModelsHelper;

import java.io.Serializable;

/**
 * 即时通讯专属-消息实体-消息附属内容基础实体（父级）
 *
 */
public class ChatEntityAppendixBase implements Serializable, ModelsHelper {

	private static final long serialVersionUID = -4791585495770575966L;

	/**
	 * 附件ID
	 */
	private String appendixId;

	/**
	 * 消息ID
	 */
	private String conversationId;
	
	/**
	 * 消息内容项ID
	 */
	private String itemId;
	
	/**
	 * 流存储路径
	 */
	private String pathLocal;
	
	/**
	 * 网络存储路径
	 */
	private String pathRemote;
	
	/**
	 * 格式类型
	 */
	private String format;
	
	/**
	 * 文件大小（单位Byte）
	 */
	private long byteCount;
	
	/**
	 * 附件ID
	 * @return
	 */
	public String getAppendixId() {
		return appendixId;
	}

	/**
	 * 消息ID
	 * @return
	 */
	public String getConversationId() {
		return conversationId;
	}
	
	/**
	 * 消息内容项ID
	 * @return
	 */
	public String getItemId() {
		return itemId;
	}
	
	/**
	 * 流存储路径
	 * @return
	 */
	public String getPathLocal() {
		return pathLocal;
	}
	
	/**
	 * 网络存储路径
	 * @return
	 */
	public String getPathRemote() {
		return pathRemote;
	}
	
	/**
	 * 格式类型
	 * @return
	 */
	public String getFormat() {
		return format;
	}
	
	/**
	 * 文件大小（单位Byte）
	 * @return
	 */
	public long getByteCount() {
		return byteCount;
	}
	
	/**
	 * 附件ID
	 * @param appendixId
	 */
	public void setAppendixId(String appendixId) {
		this.appendixId = appendixId;
	}

	/**
	 * 消息ID
	 * @param conversationId
	 */
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}
	
	/**
	 * 消息内容项ID
	 * @param itemId
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * 流存储路径
	 * @param pathLocal
	 */
	public void setPathLocal(String pathLocal) {
		this.pathLocal = pathLocal;
	}
	
	/**
	 * 网络存储路径
	 * @param pathRemote
	 */
	public void setPathRemote(String pathRemote) {
		this.pathRemote = pathRemote;
	}
	
	/**
	 * 格式类型
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	
	/**
	 * 文件大小（单位Byte）
	 * @param byteCount
	 */
	public void setByteCount(long byteCount) {
		this.byteCount = byteCount;
	}
	
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// These keys must match the ones fromCursor looks up; renaming one side alone leaves that
		// field unset after a load without any error.
		values.put("_appendix_id", appendixId);
		values.put("_conversation_id", conversationId);
		values.put("_item_id", itemId);
		values.put("_path_local", pathLocal);
		values.put("_path_remote", pathRemote);
		values.put("_format", format);
		// The size goes in as a long, so sizes beyond the int range are stored intact.
		values.put("_byte_count", byteCount);
		return values;
	}

	@Override
	public void fromCursor(Cursor cursor) {
		// A null cursor leaves every field as it was instead of throwing; a non-null cursor must
		// already be moved to a row.
		if (cursor != null) {
			int columnIndex = -1;
			columnIndex = cursor.getColumnIndex("_appendix_id");
			// getColumnIndex returns -1 for a column absent from the query, so a partial
			// projection fills only the fields it selects; for example, selecting just
			// _appendix_id and _format sets those two and leaves the rest unchanged.
			if (-1 < columnIndex) {
				appendixId = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_conversation_id");
			if (-1 < columnIndex) {
				conversationId = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_item_id");
			if (-1 < columnIndex) {
				itemId = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_path_local");
			if (-1 < columnIndex) {
				pathLocal = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_path_remote");
			if (-1 < columnIndex) {
				pathRemote = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_format");
			if (-1 < columnIndex) {
				format = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_byte_count");
			if (-1 < columnIndex) {
				byteCount = cursor.getLong(columnIndex);
			}
		}
	}
	
}
