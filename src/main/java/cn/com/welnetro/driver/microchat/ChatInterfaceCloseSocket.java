package cn.com.welnetro.driver.microchat;

import android.content.Context;

/**
 * 即时通讯专属-主动关闭服务
 *
 */
public class ChatInterfaceCloseSocket extends ChatInterfaceBase {

	/**
	 * Request that closes the socket; its interface name is fixed in the constructor. Its
	 * timestamp is a long, while the other chat requests shown hold timestamp as a String.
	 */
	private static final long serialVersionUID = 6651568055483179795L;

	/**
	 * 主动关闭服务
	 */
	public ChatInterfaceCloseSocket(Context context) {
		super(context);
		setSocketInterfaceName("closeSocket");
	}
	
	/**
	 * 发送人
	 */
	private String sendUserId;

	/**
	 * 时间戳 (用于去重)
	 */
	private long timestamp;
	
	/**
	 * 发送人
	 * @return
	 */
	public String getSendUserId() {
		return sendUserId;
	}

	/**
	 * 时间戳 (用于去重)
	 * @return
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * 发送人
	 * @param sendUserId
	 */
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	/**
	 * 时间戳 (用于去重)
	 * @param timestamp
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
}
