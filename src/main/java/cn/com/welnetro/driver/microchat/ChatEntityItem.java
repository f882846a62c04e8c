/*
 * Represents one stored chat message: ids, sender name and avatar, send time, text, send status,
 * direction, attachment type and a linked attachment. toContentValues flattens it to columns and
 * keeps only the attachment's id. fromCursor reverses this, but rebuilds the attachment as a bare
 * base instance that holds only that id. The attachment's other fields, and any subclass type,
 * must therefore be loaded separately. The nested classes list the codes used for the type and
 * status fields.
 */
package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.welnetro.driver.model.ModelsHelper;

import java.io.Serializable;

/**
 * 即时通讯专属-消息实体- 消息实体
 *
 */
public class ChatEntityItem implements Serializable, ModelsHelper {

	private static final long serialVersionUID = -408101811225387388L;
	
	/**
	 * Codes for the type field, telling whether the logged-in user sent or received the message.
	 */
	public static class ChatEntityItemTypeCode {
		/**
		 * 发送类型（当前登录用户为消息发出方）
		 */
		public static final int TYPE_FROM = 0;
		
		/**
		 * 接收类型（当前登录用户为消息接收方）
		 */
		public static final int TYPE_TO = 1;
	}
	
	/**
	 * The codes start at 1, so a status of 0, the default for a new item, means none of these
	 * states has been set.
	 */
	public static class ChatEntityItemStatusCode {
		/**
		 * 发送中
		 */
		public static final int STATUS_SENDING = 1;
		
		/**
		 * 发送完成
		 */
		public static final int STATUS_SENDSUCCESS = 2;
		
		/**
		 * 发送失败
		 */
		public static final int STATUS_SENDFAIL = 3;
	}
	
	/**
	 * 消息内容项ID
	 */
	private String itemId;
	
	/**
	 * 消息ID
	 */
	private String conversationId;
	
	/**
	 * 消息所属人名称
	 */
	private String fromName;
	
	/**
	 * 消息所属人头像
	 */
	private String fromAvatar;
	
	/**
	 * 消息发送时间
	 */
	private long sendTime;
	
	/**
	 * 消息内容
	 */
	private String content;
	
	/**
	 * 发送状态
	 * @see ChatEntityItemStatusCode
	 */
	private int status;
	
	/**
	 * 消息类型
	 * @see ChatEntityItemTypeCode
	 */
	private int type;
	
	/**
	 * 附件类型
	 */
	private int appendixType;
	
	/**
	 * 附件
	 */
	private ChatEntityAppendixBase appendix;
	
	/**
	 * 消息内容项ID
	 * @return
	 */
	public String getItemId() {
		return itemId;
	}
	
	/**
	 * 消息ID
	 * @return
	 */
	public String getConversationId() {
		return conversationId;
	}
	
	/**
	 * 消息所属人名称
	 * @return
	 */
	public String getFromName() {
		return fromName;
	}
	
	/**
	 * 消息所属人头像
	 * @return
	 */
	public String getFromAvatar() {
		return fromAvatar;
	}
	
	/**
	 * 消息发送时间
	 * @return
	 */
	public long getSendTime() {
		return sendTime;
	}
	
	/**
	 * 消息内容
	 * @return
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * 附件类型
	 * @return
	 */
	public int getAppendixType() {
		return appendixType;
	}

	/**
	 * 附件
	 * @return
	 */
	public ChatEntityAppendixBase getAppendix() {
		return appendix;
	}
	
	/**
	 * 消息内容项ID
	 * @param itemId
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * 消息ID
	 * @param conversationId
	 */
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}
	
	/**
	 * 消息所属人名称
	 * @param fromName
	 */
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	
	/**
	 * 消息所属人头像
	 * @param fromAvatar
	 */
	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}
	
	/**
	 * 消息发送时间
	 * @param sendTime
	 */
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	/**
	 * 消息内容
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * 附件类型
	 * @param appendixType
	 */
	public void setAppendixType(int appendixType) {
		this.appendixType = appendixType;
	}

	/**
	 * 附件
	 * @param appendix
	 */
	public void setAppendix(ChatEntityAppendixBase appendix) {
		this.appendix = appendix;
	}
		
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_item_id", itemId);
		values.put("_conversation_id", conversationId);
		values.put("_from_name", fromName);
		values.put("_from_avatar", fromAvatar);
		values.put("_send_time", sendTime);
		values.put("_content", content);
		// Status and type are written as raw ints; nothing here checks them against the code
		// classes.
		values.put("_status", status);
		values.put("_type", type);
		values.put("_appendix_type", appendixType);
		// This also changes the item: a null attachment is replaced by an empty base instance so
		// the id lookup cannot throw. After the call, getAppendix returns that instance and the
		// stored _appendix_id is null.
		if (appendix == null) {
			appendix = new ChatEntityAppendixBase();
		}
		// Only the attachment id goes into the message row; paths, format and size belong to the
		// attachment's own row.
		values.put("_appendix_id", appendix.getAppendixId());
		return values;
	}

	@Override
	public void fromCursor(Cursor cursor) {
		// A null cursor leaves every field unchanged.
		if (cursor != null) {
			int columnIndex = -1;
			columnIndex = cursor.getColumnIndex("_item_id");
			if (-1 < columnIndex) {
				itemId = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_conversation_id");
			if (-1 < columnIndex) {
				conversationId = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_from_name");
			if (-1 < columnIndex) {
				fromName = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_from_avatar");
			if (-1 < columnIndex) {
				fromAvatar = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_send_time");
			if (-1 < columnIndex) {
				sendTime = cursor.getLong(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_content");
			if (-1 < columnIndex) {
				content = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_status");
			if (-1 < columnIndex) {
				status = cursor.getInt(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_type");
			if (-1 < columnIndex) {
				type = cursor.getInt(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_appendix_type");
			if (-1 < columnIndex) {
				appendixType = cursor.getInt(columnIndex);
			}
			// When the column exists, a new base instance replaces any attachment set earlier,
			// even a voice or file subclass, and its other fields are dropped. When the column is
			// absent, the current attachment is kept.
			columnIndex = cursor.getColumnIndex("_appendix_id");
			if (-1 < columnIndex) {
				appendix = new ChatEntityAppendixBase();
				appendix.setAppendixId(cursor.getString(columnIndex));
			}
		}
	}

	/**
	 * 发送状态
	 * @see ChatEntityItemStatusCode
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 发送状态
	 * @see ChatEntityItemStatusCode
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 消息类型
	 * @see ChatEntityItemTypeCode
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * 消息类型
	 * @see ChatEntityItemTypeCode
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
}
