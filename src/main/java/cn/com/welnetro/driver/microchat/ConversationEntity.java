/*
 * Holds one chat conversation, combining fields that come from the server with a locally computed
 * unread count, and maps it to and from a database row. toContentValues writes thirteen
 * underscore-prefixed columns, and fromCursor reads the same names back. content and members are
 * not written by toContentValues or read by fromCursor, so they live only in memory. The column
 * names in the two methods must stay identical, or a value that is saved will not load again. The
 * class is Serializable, so a whole instance can be passed as a serialized object.
 */
package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.welnetro.driver.model.ModelsHelper;
import cn.com.welnetro.driver.model.RoleHelper;

import java.io.Serializable;
import java.util.List;

public class ConversationEntity implements Serializable, ModelsHelper {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after the field list
	 * changes, as long as the changes are compatible.
	 */
	private static final long serialVersionUID = 5683583616712752973L;

	// 会话记录View部分
	private String content = "";// 最近聊天内容。新加入，既是聊天记录内，也是会话列表内。
	// 会话表Table部分
	private String conversationId = "";// 会话ID
	private String conversationName = "";// 会话名称
	private String isSelfdefinedConversationName = "Y";// 是否自定义会话名称 Y：是
														// N:否，如果是Y，则使用服务器的项。否则，即使name不一样。
	private String conversationAvatar = "";// 会话头像URL
	private String conversationType = "";// 会话类型
	private String latestMessageItemId = "";// 最后消息项ID
	/**
	 * A yyyymmddHHmmss value stored as a long keeps its most significant digits first, so sorting
	 * by the number sorts by time.
	 */
	private long sendTime = 0;// 消息发送时间（服务器） yyyymmddHHmmss。
	/**
	 * Stored as a long 0/1 flag, while the notify and hint settings below use "Y"/"N" strings.
	 */
	private long isTop = 0;// 会话ID 置顶（服务器） 0：否，1:是
	private String isNotify = "Y";// 是否通知（服务器） Y:是 N:否
	private String isSoundHint = "Y";// 是否声音提示（服务器） Y:是 N:否
	private String isVibrationHint = "Y";// 是否震动提示（服务器） Y:是 N:否
	private String conversationFromId = "";// 会话来源标识ID

	// 会话状态表部分
	private int unreadNum = 0;// 未读消息（本地），会话状态用户对本会话有多少未读消息，根据消息表内未读状态计算得出。

	/**
	 * This is the only field without a default, so it is null until setMembers is called and is
	 * never filled by fromCursor.
	 */
	private List<RoleHelper> members;
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getConversationName() {
		return conversationName;
	}

	public String getIsSelfdefinedConversationName() {
		return isSelfdefinedConversationName;
	}

	public String getConversationAvatar() {
		return conversationAvatar;
	}

	public String getConversationType() {
		return conversationType;
	}

	public String getLatestMessageItemId() {
		return latestMessageItemId;
	}

	public long getSendTime() {
		return sendTime;
	}

	public long getIsTop() {
		return isTop;
	}

	public String getIsNotify() {
		return isNotify;
	}

	public String getIsSoundHint() {
		return isSoundHint;
	}

	public String getIsVibrationHint() {
		return isVibrationHint;
	}

	public String getConversationFromId() {
		return conversationFromId;
	}

	public int getUnreadNum() {
		return unreadNum;
	}
	
	public List<RoleHelper> getMembers() {
		return members;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setConversationName(String conversationName) {
		this.conversationName = conversationName;
	}

	public void setIsSelfdefinedConversationName(String isSelfdefinedConversationName) {
		this.isSelfdefinedConversationName = isSelfdefinedConversationName;
	}

	public void setConversationAvatar(String conversationAvatar) {
		this.conversationAvatar = conversationAvatar;
	}

	public void setConversationType(String conversationType) {
		this.conversationType = conversationType;
	}

	public void setLatestMessageItemId(String latestMessageItemId) {
		this.latestMessageItemId = latestMessageItemId;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setIsTop(long isTop) {
		this.isTop = isTop;
	}

	public void setIsNotify(String isNotify) {
		this.isNotify = isNotify;
	}

	public void setIsSoundHint(String isSoundHint) {
		this.isSoundHint = isSoundHint;
	}

	public void setIsVibrationHint(String isVibrationHint) {
		this.isVibrationHint = isVibrationHint;
	}

	public void setConversationFromId(String conversationFromId) {
		this.conversationFromId = conversationFromId;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public void setMembers(List<RoleHelper> members) {
		this.members = members;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_conversationId", conversationId);
		values.put("_conversationName", conversationName);
		values.put("_isSelfdefinedConversationName", isSelfdefinedConversationName);
		values.put("_conversationAvatar", conversationAvatar);
		values.put("_conversationType", conversationType);
		values.put("_latest_message_item_id", latestMessageItemId);
		values.put("_sendTime", sendTime);
		values.put("_isTop", isTop);
		values.put("_isNotify", isNotify);
		values.put("_isSoundHint", isSoundHint);
		values.put("_isVibrationHint", isVibrationHint);
		values.put("_conversationFromId", conversationFromId);
		values.put("_unreadNum", unreadNum);
		return values;
	}

	@Override
	public void fromCursor(Cursor cursor) {
		if (cursor != null) {
			// getColumnIndex returns -1 for a column that is not in the result set, so a query
			// returning only some columns fills only those fields and leaves the rest at their
			// defaults.
			int columnIndex = cursor.getColumnIndex("_conversationId");
			if (-1 < columnIndex) {
				conversationId = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_conversationName");
			if (-1 < columnIndex) {
				conversationName = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_isSelfdefinedConversationName");
			if (-1 < columnIndex) {
				isSelfdefinedConversationName = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_conversationAvatar");
			if (-1 < columnIndex) {
				conversationAvatar = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_conversationType");
			if (-1 < columnIndex) {
				conversationType = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_latest_message_item_id");
			if (-1 < columnIndex) {
				latestMessageItemId = cursor.getString(columnIndex);
			}
			// sendTime and isTop are read with getLong to match the long values written by
			// toContentValues.
			columnIndex = cursor.getColumnIndex("_sendTime");
			if (-1 < columnIndex) {
				sendTime = cursor.getLong(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_isTop");
			if (-1 < columnIndex) {
				isTop = cursor.getLong(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_isNotify");  //通知
			if (-1 < columnIndex) {
				isNotify = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_isSoundHint");
			if (-1 < columnIndex) {
				isSoundHint = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_isVibrationHint");
			if (-1 < columnIndex) {
				isVibrationHint = cursor.getString(columnIndex);
			}
			columnIndex = cursor.getColumnIndex("_conversationFromId");
			if (-1 < columnIndex) {
				conversationFromId = cursor.getString(columnIndex);
			}
			// The unread count is stored like the other columns, so a row written earlier brings
			// back the count saved at that time.
			columnIndex = cursor.getColumnIndex("_unreadNum");
			if (-1 < columnIndex) {
				unreadNum = cursor.getInt(columnIndex);
			}
		}
	}
}
