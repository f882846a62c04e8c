package cn.com.welnetro.driver.microchat;

import android.content.Context;

/**
 * 即时通讯专属-消息回传结果
 */
public class ChatInterfaceResultFeedBackInterface extends ChatInterfaceBase {

	/**
	 * Result returned for a chat request. _id and timestamp identify the request it answers.
	 * feedBackName names the call it belongs to.
	 */
	private static final long serialVersionUID = -7674880932326333577L;

	/**
	 * 消息回传结果
	 */
	public ChatInterfaceResultFeedBackInterface(Context context) {
		super(context);
		setSocketInterfaceName("resultFeedBackInterface");
	}
	
	/**
	 * 消息ID
	 */
	private String _id;
	
	/**
	 * 传送方向
	 */
	private String room;
	
	/**
	 * 时间戳 (用于去重)
	 */
	private String timestamp;
	
	/**
	 * 错误码 有错误码不为1 否则为1
	 */
	private Integer err;
	
	/**
	 * 错误信息
	 */
	private String errMsg;
	
	/**
	 * 服务器时间
	 */
	private String serverTimesTamp;
	
	/**
	 * 掉用方法，用来标识是哪一个，只要和相应的保持一致就OK
	 */
	private String feedBackName;
	
	/**
	 * 消息回传名称
	 * @return
	 */
	public String getFeedBackName() {
		return feedBackName;
	}

	/**
	 * 消息ID
	 * @return
	 */
	public String get_id() {
		return _id;
	}

	/**
	 * 传送方向
	 * @return
	 */
	public String getRoom() {
		return room;
	}

	/**
	 * 时间戳 (用于去重)
	 * @return
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * 错误码 有错误码不为1 否则为1
	 * @return
	 */
	public Integer getErr() {
		// Success is err equal to 1. err is an Integer and stays null until set, so check for null
		// or use Integer.valueOf(1).equals(err); unboxing a null err throws NullPointerException.
		return err;
	}

	/**
	 * 错误信息
	 * @return
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * 服务器时间
	 * @return
	 */
	public String getServerTimesTamp() {
		// Server time is kept as a String. The bean property name follows the spelling
		// serverTimesTamp through getServerTimesTamp and setServerTimesTamp.
		return serverTimesTamp;
	}

	/**
	 * 消息回传名称
	 * @param feedBackName
	 */
	public void setFeedBackName(String feedBackName) {
		this.feedBackName = feedBackName;
	}

	/**
	 * 消息ID
	 * @param _id
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * 传送方向
	 * @param room
	 */
	public void setRoom(String room) {
		this.room = room;
	}

	/**
	 * 时间戳 (用于去重)
	 * @param timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 错误码 有错误码不为1 否则为1
	 * @param err
	 */
	public void setErr(Integer err) {
		this.err = err;
	}

	/**
	 * 错误信息
	 * @param errMsg
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * 服务器时间
	 * @param serverTimesTamp
	 */
	public void setServerTimesTamp(String serverTimesTamp) {
		this.serverTimesTamp = serverTimesTamp;
	}
	
}
