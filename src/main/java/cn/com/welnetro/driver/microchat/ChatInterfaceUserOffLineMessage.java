package cn.com.welnetro.driver.microchat;

import android.content.Context;

import java.util.List;

/**
 * 获取用户离线消息接口
 */
public class ChatInterfaceUserOffLineMessage extends ChatInterfaceBase{

	private static final long serialVersionUID = 5702028858301957354L;
	
	/**
	 * 离线的会话消息信息
	 */
	private List<ChatEntityLog> messageArray;
	/**
	 * 消息类型（0单人，1群组，2系统，3私信，4多端，5部门群聊）
	 */
	private int messageType;
	/**
	 * 时间戳
	 */
	private String timestamp;
	/**
	 * 域
	 */
	private String domain;
	/**
	 * 发送的客户端
	 */
	private int sendClient;
	/**
	 * 错误码
	 */
	private int err;
	/**
	 * 错误消息
	 */
	private String errMsg;

	
	public ChatInterfaceUserOffLineMessage(Context context) {
		super(context);
		setSocketInterfaceName("userOffLineMessage");
	}

	public List<ChatEntityLog> getMessageArray() {
		return messageArray;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getDomain() {
		return domain;
	}

	public int getSendClient() {
		return sendClient;
	}

	public int getErr() {
		return err;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setMessageArray(List<ChatEntityLog> messageArray) {
		this.messageArray = messageArray;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setSendClient(int sendClient) {
		this.sendClient = sendClient;
	}

	public void setErr(int err) {
		this.err = err;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}


}
