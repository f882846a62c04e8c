package cn.com.welnetro.driver.microchat;

import android.content.Context;

/**
 * 即时通讯专属-设置消息已读
 *
 */
public class ChatInterfaceSetMessageState extends ChatInterfaceBase {

	private static final long serialVersionUID = -8611460814388745582L;

	/**
	 * 设置消息已读
	 */
	public ChatInterfaceSetMessageState(Context context) {
		super(context);
		// The interface name is passed exactly as spelled, "setMessaeState". Editing this string
		// changes the name held by every instance.
		setSocketInterfaceName("setMessaeState");
	}
	
	/**
	 *  发送人ID
	 */
	private String sendUserId;
	
	/**
	 *  其他目标对象的id
	 */
	private String otherTargetId;
	
	/**
	 * 发送消息内容的唯一标识_ID
	 */
	private String _id;
	
	/**
	 * 是否已读
	 */
	private boolean isRead;
	
	/**
	 * 消息类型
	 */
	private int messageType;
	
	/**
	 * 域名 相对路径
	 */
	private String domain;
	
	/**
	 * 发送客户端：
	 * 1.Web<br />
	 * 2.安卓<br />
	 * 3.苹果IOS<br />
	 * 4.谷歌<br />
	 */
	private int sendClient;
	
	/**
	 * 时间戳 (用于去重)
	 */
	private String timestamp;
	
	/**
	 *  发送人ID
	 * @return
	 */
	public String getSendUserId() {
		return sendUserId;
	}
	
	/**
	 *  其他目标对象的id
	 * @return
	 */
	public String getOtherTargetId() {
		return otherTargetId;
	}
	
	/**
	 * 发送消息内容的唯一标识_ID
	 * @return
	 */
	public String get_id() {
		return _id;
	}

	/**
	 * 是否已读
	 * @return
	 */
	public boolean isRead() {
		// isRead and setRead follow the bean pattern for a boolean property named read, not
		// isRead.
		return isRead;
	}

	/**
	 * 消息类型
	 * @return
	 */
	public int getMessageType() {
		return messageType;
	}

	/**
	 * 域名 相对路径
	 * @return
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * 发送客户端：
	 * 1.Web<br />
	 * 2.安卓<br />
	 * 3.苹果IOS<br />
	 * 4.谷歌<br />
	 * @return
	 */
	public int getSendClient() {
		// A plain int. Never set, it is 0, which is none of the codes 1 to 4; this differs from
		// the nullable Integer in ChatInterfacePushMessageBySocketUser.
		return sendClient;
	}

	/**
	 * 时间戳 (用于去重)
	 * @return
	 */
	public String getTimestamp() {
		return timestamp;
	}
	
	/**
	 *  发送人ID
	 * @param sendUserId
	 */
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}
	
	/**
	 *  其他目标对象的id
	 * @param otherTargetId
	 */
	public void setOtherTargetId(String otherTargetId) {
		this.otherTargetId = otherTargetId;
	}
	
	/**
	 * 发送消息内容的唯一标识_ID
	 * @param _id
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * 是否已读
	 * @param isRead
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	/**
	 * 消息类型
	 * @param messageType
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	
	/**
	 * 域名 相对路径
	 * @param domain
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * 发送客户端：
	 * 1.Web
	 * 2.安卓
	 * 3.苹果IOS
	 * 4.谷歌
	 * @param sendClient
	 */
	public void setSendClient(int sendClient) {
		this.sendClient = sendClient;
	}

	/**
	 * 时间戳 (用于去重)
	 * @param timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
}
