package cn.com.welnetro.driver.microchat;

import cn.com.welnetro.driver.business.JSONUtil;

import java.io.Serializable;

/**
 * 即时通讯专属-消息实体
 */
public class ChatEntityLog implements Serializable {

	/**
	 * Message record with no database mapping; it does not implement ModelsHelper. Its send and
	 * receive times are Strings, while ChatEntityItem and ChatInterfacePushMessageBySocketUser
	 * hold sendTime as a long, so values must be converted when copied between them.
	 */
	private static final long serialVersionUID = 3458409012183569196L;

	/**
	 * 消息来源人ID
	 */
	private String sendUserId;

	/**
	 * 消息来源人name
	 */
	private String sendUserName;

	/**
	 * 消息来源人头像路径
	 */
	private String sendUserPicture;
	
	/**
	 * 消息发送时间
	 */
	private String sendTime;
	
	/**
	 * 消息来源所属终端<br />
	 * 1：PC 2：安卓 3：苹果
	 */
	private int sendClientType;
	
	/**
	 * 消息目的人ID
	 */
	private String receiveUserId;
	
	/**
	 * 消息目的人名称
	 */
	private String receiveUserName;
	
	/**
	 * 消息接收时间
	 */
	private String receiveTime;
	
	/**
	 * 消息接收所属终端<br />
	 * 1：PC 2：安卓 3：苹果
	 */
	private int receiveClientType;
	
	/**
	 * 消息内容
	 */
	private String message;
	
	/**
	 * 消息类型<br />
	 * 1：文本 2：图片 3：视频 4：语音 5：文件
	 */
	private int messageType;
	
	/**
	 * 文件大小（单位byte）<br />
	 * 为文件, 语音或视频消息时存在
	 */
	private long appendixSize;
	
	/**
	 * 视频时间长度（单位秒）<br />
	 * 为视频或语音消息时存在
	 */
	private int duration;
	
	/**
	 * 最大一张图片url<br />
	 * 为图片消息时存在
	 */
	private String maxPictureUrl;
	
	/**
	 * 是否已读
	 */
	private boolean isRead;
	
	/**
	 * 是否存在附件<br />
	 * 1：有附件 0：无附件
	 */
	private int appendix;

	/**
	 * 消息来源人ID
	 * @return
	 */
	public String getSendUserId() {
		return sendUserId;
	}

	/**
	 * 消息来源人name
	 * @return
	 */
	public String getSendUserName() {
		return sendUserName;
	}

	/**
	 * 消息来源人头像路径
	 * @return
	 */
	public String getSendUserPicture() {
		return sendUserPicture;
	}

	/**
	 * 消息发送时间
	 * @return
	 */
	public String getSendTime() {
		return sendTime;
	}

	/**
	 * 消息来源所属终端<br />
	 * 1：PC 2：安卓 3：苹果
	 * @return
	 */
	public int getSendClientType() {
		// Codes are 1 to 3. An unset int is 0, which matches none of them; the same holds for
		// receiveClientType.
		return sendClientType;
	}

	/**
	 * 消息目的人ID
	 * @return
	 */
	public String getReceiveUserId() {
		return receiveUserId;
	}

	/**
	 * 消息目的人名称
	 * @return
	 */
	public String getReceiveUserName() {
		return receiveUserName;
	}

	/**
	 * 消息接收时间
	 * @return
	 */
	public String getReceiveTime() {
		return receiveTime;
	}

	/**
	 * 消息接收所属终端<br />
	 * 1：PC 2：安卓 3：苹果
	 * @return
	 */
	public int getReceiveClientType() {
		return receiveClientType;
	}

	/**
	 * 消息内容
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 消息类型<br />
	 * 1：文本 2：图片 3：视频 4：语音 5：文件
	 * @return
	 */
	public int getMessageType() {
		// Codes are 1 to 5. An unset messageType is 0 and matches no code.
		return messageType;
	}

	/**
	 * 是否已读
	 * @return
	 */
	public boolean isRead() {
		// isRead and setRead follow the bean pattern for a boolean property named read, so
		// bean-based tools see read, not isRead.
		return isRead;
	}

	/**
	 * 是否存在附件<br />
	 * 1：有附件 0：无附件
	 * @return
	 */
	public int getAppendix() {
		// Held as an int flag rather than a boolean. Never set, it is 0, meaning no attachment.
		return appendix;
	}

	/**
	 * 消息来源人ID
	 * @param sendUserId
	 */
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	/**
	 * 消息来源人name
	 * @param sendUserName
	 */
	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	/**
	 * 消息来源人头像路径
	 * @param sendUserPicture
	 */
	public void setSendUserPicture(String sendUserPicture) {
		this.sendUserPicture = sendUserPicture;
	}

	/**
	 * 消息发送时间
	 * @param sendTime
	 */
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * 消息来源所属终端<br />
	 * 1：PC 2：安卓 3：苹果
	 * @param sendClientType
	 */
	public void setSendClientType(int sendClientType) {
		this.sendClientType = sendClientType;
	}

	/**
	 * 消息目的人ID
	 * @param receiveUserId
	 */
	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	/**
	 * 消息目的人名称
	 * @param receiveUserName
	 */
	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	/**
	 * 消息接收时间
	 * @param receiveTime
	 */
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * 消息接收所属终端<br />
	 * 1：PC 2：安卓 3：苹果
	 * @param receiveClientType
	 */
	public void setReceiveClientType(int receiveClientType) {
		this.receiveClientType = receiveClientType;
	}

	/**
	 * 消息内容
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 消息类型<br />
	 * 1：文本 2：图片 3：视频 4：语音 5：文件
	 * @param messageType
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * 是否已读
	 * @param isRead
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * 是否存在附件<br />
	 * 1：有附件 0：无附件
	 * @param appendix
	 */
	public void setAppendix(int appendix) {
		this.appendix = appendix;
	}

	/**
	 * Message id. Through get_id and set_id the bean property is named _id, underscore included.
	 */
	private String _id;
	
	/**
	 * 消息ID
	 * @return
	 */
	public String get_id() {
		return _id;
	}

	/**
	 * 消息ID
	 * @param _id
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * 文件大小（单位byte）<br />
	 * 为文件, 语音或视频消息时存在
	 * @return
	 */
	public long getAppendixSize() {
		// Zero when never set.
		return appendixSize;
	}

	/**
	 * 文件大小（单位byte）<br />
	 * 为文件, 语音或视频消息时存在
	 * @param appendixSize
	 */
	public void setAppendixSize(long appendixSize) {
		this.appendixSize = appendixSize;
	}

	/**
	 * 最大一张图片url<br />
	 * 为图片消息时存在
	 * @return
	 */
	public String getMaxPictureUrl() {
		return maxPictureUrl;
	}

	/**
	 * 最大一张图片url<br />
	 * 为图片消息时存在
	 * @param maxPictureUrl
	 */
	public void setMaxPictureUrl(String maxPictureUrl) {
		this.maxPictureUrl = maxPictureUrl;
	}

	/**
	 * 视频时间长度（单位秒）<br />
	 * 为视频或语音消息时存在
	 * @return
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * 视频时间长度（单位秒）<br />
	 * 为视频或语音消息时存在
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * The string form is the JSON text from JSONUtil.parseToJSONString for this class, so logging
	 * an entry serializes the whole object.
	 */
	@Override
	public String toString() {
		return JSONUtil.parseToJSONString(this, ChatEntityLog.class);
	}
	
}
