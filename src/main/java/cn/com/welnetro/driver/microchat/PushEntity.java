/*
 * Converts one push message between its object form and a row of the push_info table.
 * toContentValues flattens it into column values: the nested content becomes JSON text, and the
 * row key comes from the content's id when there is one, else from the top-level id. fromCursor
 * does the reverse for whichever columns the query selected and always leaves a non-null content.
 * Only content has a setter here, and fromCursor is the only method shown that writes the other
 * fields.
 */
package cn.com.welnetro.driver.microchat;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.welnetro.driver.business.JSONUtil;

import java.io.Serializable;

/**
 * One line from the push socket, e.g.
 * {"interface_name":"service_notice","notice_code":2,"content":{...},"send_user_id":...}.
 * Stored in push_info keyed by the content's id (_push_id), with the content kept as JSON text.
 */
public class PushEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 接口名：service_notice 服务通知，send_message 聊天消息
	private String interface_name;
	// 通知码：2 账号在别处登录
	private int notice_code;
	// 聊天消息ID
	private String id;
	// 聊天消息（文字，或OSS上图片/语音的地址）
	private String message;
	// 推送内容
	private PushEntityContent content;
	// 发送者
	private String send_user_id;
	private String send_user_name;
	private String send_user_ico;
	// 接收者
	private String receive_user_id;
	private String receive_user_name;
	private String receive_user_ico;

	public String getInterface_name() {
		return interface_name;
	}

	public int getNotice_code() {
		return notice_code;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public PushEntityContent getContent() {
		return content;
	}

	public void setContent(PushEntityContent content) {
		this.content = content;
	}

	public String getSend_user_id() {
		return send_user_id;
	}

	public String getSend_user_name() {
		return send_user_name;
	}

	public String getSend_user_ico() {
		return send_user_ico;
	}

	public String getReceive_user_id() {
		return receive_user_id;
	}

	public String getReceive_user_name() {
		return receive_user_name;
	}

	public String getReceive_user_ico() {
		return receive_user_ico;
	}

	/**
	 * Row values for push_info. _messageType is the content's messageType ("0" when absent, as
	 * MessageService files such pushes under P0).
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Starts from the top-level id so a push without content, or with content lacking an id,
		// is still keyed; with id "3" and content id "7" the row gets _push_id "7".
		String pushId = id;
		String messageType = null;
		String createTime = null;
		if (content != null) {
			if (content.getId() != null) {
				pushId = content.getId();
			}
			messageType = content.getMessageType();
			createTime = content.getCreateTime();
			// _content is put only when content exists, so a content-less push leaves the key out
			// of the values instead of storing null.
			values.put("_content", JSONUtil.parseToJSONString(content, PushEntityContent.class));
		}
		values.put("_push_id", pushId);
		values.put("_interface_name", interface_name);
		// notice_code is an int and is always written, as 0 when the push carried none.
		values.put("_notice_code", notice_code);
		values.put("_message", message);
		values.put("_messageType", messageType == null || messageType.length() == 0 ? "0" : messageType);
		// Stays null when there is no content, since createTime only comes from the content
		// object.
		values.put("_createTime", createTime);
		values.put("_send_user_id", send_user_id);
		values.put("_send_user_name", send_user_name);
		values.put("_send_user_ico", send_user_ico);
		values.put("_receive_user_id", receive_user_id);
		values.put("_receive_user_name", receive_user_name);
		values.put("_receive_user_ico", receive_user_ico);
		return values;
	}

	/**
	 * Reads the columns the cursor has. The content always exists afterwards and carries the row's
	 * _push_id as its id, also when only _push_id was selected.
	 */
	public void fromCursor(Cursor cursor) {
		// A null cursor leaves every field unchanged.
		if (cursor == null) {
			return;
		}
		// getColumnIndex gives -1 for a column outside the projection, so each block below only
		// touches fields the query selected and keeps the others as they were.
		int columnIndex = cursor.getColumnIndex("_content");
		if (-1 < columnIndex && !cursor.isNull(columnIndex)) {
			content = JSONUtil.parseToJavaBean(cursor.getString(columnIndex), PushEntityContent.class);
		}
		// Covers rows without _content and any other case where content is still null, so callers
		// can use getContent() without a null check.
		if (content == null) {
			content = new PushEntityContent();
		}
		columnIndex = cursor.getColumnIndex("_push_id");
		if (-1 < columnIndex) {
			id = cursor.getString(columnIndex);
			// The id inside the stored JSON wins; the row key is copied in only when that id is
			// null, e.g. content saved without an id was keyed by the outer id in toContentValues
			// and gets that id back here.
			if (content.getId() == null) {
				content.setId(id);
			}
		}
		columnIndex = cursor.getColumnIndex("_interface_name");
		if (-1 < columnIndex) {
			interface_name = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_notice_code");
		if (-1 < columnIndex) {
			notice_code = cursor.getInt(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_message");
		if (-1 < columnIndex) {
			message = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_send_user_id");
		if (-1 < columnIndex) {
			send_user_id = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_send_user_name");
		if (-1 < columnIndex) {
			send_user_name = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_send_user_ico");
		if (-1 < columnIndex) {
			send_user_ico = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_receive_user_id");
		if (-1 < columnIndex) {
			receive_user_id = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_receive_user_name");
		if (-1 < columnIndex) {
			receive_user_name = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("_receive_user_ico");
		if (-1 < columnIndex) {
			receive_user_ico = cursor.getString(columnIndex);
		}
	}
}
