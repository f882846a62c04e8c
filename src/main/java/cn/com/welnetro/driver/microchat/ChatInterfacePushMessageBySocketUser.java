package cn.com.welnetro.driver.microchat;

import android.content.Context;

/**
 * 即时通讯专属-发送信息
 *
 */
public class ChatInterfacePushMessageBySocketUser extends ChatInterfaceBase {

	/**
	 * Outgoing message request. The constructor fixes the interface name, so every instance
	 * carries pushMessageBySocketUser. Content and attachment details are plain properties set
	 * afterwards. Several property names match ChatEntityLog: sendUserId, sendUserName,
	 * sendUserPicture, receiveUserId, receiveUserName, message, messageType, appendix,
	 * appendixSize, duration, maxPictureUrl and _id.
	 */
	private static final long serialVersionUID = -4486391329658364643L;

	/**
	 * 发送信息-接口
	 */
	public ChatInterfacePushMessageBySocketUser(Context context) {
		super(context);
		setSocketInterfaceName("pushMessageBySocketUser");
	}
	
	/**
	 * 消息ID
	 */
	private String _id;
	
	/**
	 * 发送人ID
	 */
	private String sendUserId;
	
	/**
	 * 发送人头像路径
	 */
	private String sendUserPicture;
	
	/**
	 * 发送人姓名
	 */
	private String sendUserName;
	
	/**
	 * 发送人所属组织机构
	 */
	private String sendUserDeptId;
	
	/**
	 * 发送人所属组织机构名称
	 */
	private String sendUserDeptName;
	
	/**
	 * 消息接收人ID
	 */
	private String receiveUserId;
	
	/**
	 * 消息接收人头像路径
	 */
	private String receiveUserPicture;
	
	/**
	 * 消息接收人姓名
	 */
	private String receiveUserName;
	
	/**
	 * 消息接收人所属组织机构
	 */
	private String receiveUserDeptId;
	
	/**
	 * 消息接收人所属组织机构名称
	 */
	private String receiveUserDeptName;
	
	/**
	 * 消息类型 <br />
	 * 1：文本 2：图片 3：视频 4：语音 5：其他
	 */
	private int messageType;
	
	/**
	 * 消息内容
	 */
	private String message;

	/**
	 * 缩略图url
	 */
	private String maxPictureUrl;
	
	/**
	 * 文件在线读取url地址
	 */
	private String fileOnLineReadUrl;
	
	/**
	 * 文件快照的url地址
	 */
	private String fileSnapshotsUrl;
		
	/**
	 * 文件下载地址
	 */
	private String downloadUrl;
	
	/**
	 * 上传文件类型  如.xls 
	 * 类似.file等无类型
	 */
	private String fileType;
	
	/**
	 * 上传文件类型<br />
	 * 图片：picture 视频：video 音频：audio 文件：file
	 */
	private String uploadFileType;
	
	/**
	 * 是否含有附件<br />
	 * 1：有附件 0：无附件
	 */
	private int appendix;
	
	/**
	 * 语音时间长度（秒）
	 */
	private int duration;
	
	/**
	 * 附件大小（Byte）
	 */
	private long appendixSize;
	
	/**
	 * 原文件名称（如myWord.xls）
	 */
	private String originalFileName;
	
	/**
	 * 原文件创建时间
	 */
	private long originalFileCreateDate;
	
	/**
	 * 原文件最后修改时间
	 */
	private long originalFileModificationDate;
	
	/**
	 * 消息发送时间
	 */
	private long sendTime;
	
	/**
	 * 域名 相对路径
	 */
	private String domain;

	/**
	 * 发送客户端：
	 * 1.Web
	 * 2.安卓
	 * 3.苹果IOS
	 * 4.谷歌
	 */
	private Integer sendClient;
	
	/**
	 * 时间戳 (用于去重)
	 */
	private String timestamp;

	/**
	 * 消息ID
	 * @return
	 */
	public String get_id() {
		// Through get_id and set_id the bean property is named _id, underscore included.
		return _id;
	}

	/**
	 * 发送人ID
	 * @return
	 */
	public String getSendUserId() {
		return sendUserId;
	}

	/**
	 * 发送人姓名
	 * @return
	 */
	public String getSendUserName() {
		return sendUserName;
	}

	/**
	 * 发送人头像路径
	 * @return
	 */
	public String getSendUserPicture() {
		return sendUserPicture;
	}

	/**
	 * 发送人所属组织机构
	 * @return
	 */
	public String getSendUserDeptId() {
		return sendUserDeptId;
	}

	/**
	 * 发送人所属组织机构名称
	 * @return
	 */
	public String getSendUserDeptName() {
		return sendUserDeptName;
	}

	/**
	 * 消息接收人ID
	 * @return
	 */
	public String getReceiveUserId() {
		return receiveUserId;
	}

	/**
	 * 消息接收人姓名
	 * @return
	 */
	public String getReceiveUserName() {
		return receiveUserName;
	}

	/**
	 * 消息接收人头像路径
	 * @return
	 */
	public String getReceiveUserPicture() {
		return receiveUserPicture;
	}

	/**
	 * 消息接收人所属组织机构
	 * @return
	 */
	public String getReceiveUserDeptId() {
		return receiveUserDeptId;
	}

	/**
	 * 消息接收人所属组织机构名称
	 * @return
	 */
	public String getReceiveUserDeptName() {
		return receiveUserDeptName;
	}

	/**
	 * 消息类型 <br />
	 * 1：文本 2：图片 3：视频 4：语音 5：其他
	 * @return
	 */
	public int getMessageType() {
		// An unset messageType is 0 and matches no listed code.
		return messageType;
	}

	/**
	 * 消息内容
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 缩略图url
	 * @return
	 */
	public String getMaxPictureUrl() {
		return maxPictureUrl;
	}

	/**
	 * 文件在线读取url地址
	 * @return
	 */
	public String getFileOnLineReadUrl() {
		return fileOnLineReadUrl;
	}

	/**
	 * 文件快照的url地址
	 * @return
	 */
	public String getFileSnapshotsUrl() {
		return fileSnapshotsUrl;
	}

	/**
	 * 文件下载地址
	 * @return
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * 上传文件类型  如.xls 
	 * 类似.file等无类型
	 * @return
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * 上传文件类型<br />
	 * 图片：picture 视频：video 音频：audio 文件：file
	 * @return
	 */
	public String getUploadFileType() {
		return uploadFileType;
	}

	/**
	 * 是否含有附件<br />
	 * 1：有附件 0：无附件
	 * @return
	 */
	public int getAppendix() {
		// Held as an int flag rather than a boolean. Never set, it is 0, meaning no attachment.
		return appendix;
	}

	/**
	 * 语音时间长度（秒）
	 * @return
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * 附件大小（Byte）
	 * @return
	 */
	public long getAppendixSize() {
		return appendixSize;
	}

	/**
	 * 原文件名称（如myWord.xls）
	 * @return
	 */
	public String getOriginalFileName() {
		return originalFileName;
	}

	/**
	 * 原文件创建时间
	 * @return
	 */
	public long getOriginalFileCreateDate() {
		return originalFileCreateDate;
	}

	/**
	 * 原文件最后修改时间
	 * @return
	 */
	public long getOriginalFileModificationDate() {
		return originalFileModificationDate;
	}

	/**
	 * 消息发送时间
	 * @return
	 */
	public long getSendTime() {
		// A long here. ChatEntityLog keeps sendTime as a String, so values must be converted when
		// moving between the two.
		return sendTime;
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
	 * 1.Web
	 * 2.安卓
	 * 3.苹果IOS
	 * 4.谷歌
	 * @return
	 */
	public Integer getSendClient() {
		// An Integer, so it is null until set, unlike the int sendClient in
		// ChatInterfaceSetMessageState, which defaults to 0. Unboxing a null sendClient into an
		// int throws NullPointerException.
		return sendClient;
	}

	/**
	 * 时间戳 (用于去重)
	 * @return
	 */
	public String getTimestamp() {
		// A String here. ChatInterfaceCloseSocket holds its timestamp as a long.
		return timestamp;
	}

	/**
	 * 消息ID
	 * @param _id
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * 发送人ID
	 * @param sendUserId
	 */
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	/**
	 * 发送人姓名
	 * @param sendUserName
	 */
	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	/**
	 * 发送人头像路径
	 * @param sendUserPicture
	 */
	public void setSendUserPicture(String sendUserPicture) {
		this.sendUserPicture = sendUserPicture;
	}

	/**
	 * 发送人所属组织机构
	 * @param sendUserDeptId
	 */
	public void setSendUserDeptId(String sendUserDeptId) {
		this.sendUserDeptId = sendUserDeptId;
	}

	/**
	 * 发送人所属组织机构名称
	 * @param sendUserDeptName
	 */
	public void setSendUserDeptName(String sendUserDeptName) {
		this.sendUserDeptName = sendUserDeptName;
	}

	/**
	 * 消息接收人ID
	 * @param receiveUserId
	 */
	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	/**
	 * 消息接收人姓名
	 * @param receiveUserName
	 */
	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	/**
	 * 消息接收人头像路径
	 * @param receiveUserPicture
	 */
	public void setReceiveUserPicture(String receiveUserPicture) {
		this.receiveUserPicture = receiveUserPicture;
	}

	/**
	 * 消息接收人所属组织机构
	 * @param receiveUserDeptId
	 */
	public void setReceiveUserDeptId(String receiveUserDeptId) {
		this.receiveUserDeptId = receiveUserDeptId;
	}

	/**
	 * 消息接收人所属组织机构名称
	 * @param receiveUserDeptName
	 */
	public void setReceiveUserDeptName(String receiveUserDeptName) {
		this.receiveUserDeptName = receiveUserDeptName;
	}

	/**
	 * 消息类型 <br />
	 * 1：文本 2：图片 3：视频 4：语音 5：其他
	 * @param messageType
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * 消息内容
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 缩略图url
	 * @param maxPictureUrl
	 */
	public void setMaxPictureUrl(String maxPictureUrl) {
		this.maxPictureUrl = maxPictureUrl;
	}

	/**
	 * 文件在线读取url地址
	 * @param fileOnLineReadUrl
	 */
	public void setFileOnLineReadUrl(String fileOnLineReadUrl) {
		this.fileOnLineReadUrl = fileOnLineReadUrl;
	}

	/**
	 * 文件快照的url地址
	 * @param fileSnapshotsUrl
	 */
	public void setFileSnapshotsUrl(String fileSnapshotsUrl) {
		this.fileSnapshotsUrl = fileSnapshotsUrl;
	}

	/**
	 * 文件下载地址
	 * @param downloadUrl
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 上传文件类型  如.xls 
	 * 类似.file等无类型
	 * @param fileType
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * 上传文件类型<br />
	 * 图片：picture 视频：video 音频：audio 文件：file
	 * @param uploadFileType
	 */
	public void setUploadFileType(String uploadFileType) {
		this.uploadFileType = uploadFileType;
	}

	/**
	 * 是否含有附件<br />
	 * 1：有附件 0：无附件
	 * @param appendix
	 */
	public void setAppendix(int appendix) {
		this.appendix = appendix;
	}

	/**
	 * 语音时间长度（秒）
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * 附件大小（Byte）
	 * @param appendixSize
	 */
	public void setAppendixSize(long appendixSize) {
		this.appendixSize = appendixSize;
	}

	/**
	 * 原文件名称（如myWord.xls）
	 * @param originalFileName
	 */
	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	/**
	 * 原文件创建时间
	 * @param originalFileCreateDate
	 */
	public void setOriginalFileCreateDate(long originalFileCreateDate) {
		this.originalFileCreateDate = originalFileCreateDate;
	}

	/**
	 * 原文件最后修改时间
	 * @param originalFileModificationDate
	 */
	public void setOriginalFileModificationDate(long originalFileModificationDate) {
		this.originalFileModificationDate = originalFileModificationDate;
	}

	/**
	 * 消息发送时间
	 * @param sendTime
	 */
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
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
	public void setSendClient(Integer sendClient) {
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
