package cn.com.welnetro.driver.microchat;

/**
 *@Class:ChatTypeInterface.java
 *@Description:接口类型
 *
 *TYPE_CHATSERVICEREGISTER : 通过websocket进行系统、用户注册
 *TYPE_CLOSESOCKET : 断开websocket连接
 *TYPE_PING : 保持心跳消息防止断线的消息
 *TYPE_PUSHMESSAGEBYSOCKETUSER : 推送消息至指定在线用户
 *TYPE_PUSHMESSAGEBYSOCKETUSERS : 推送消息至在线的多个用户
 *TYPE_PUSHSERVICEREGISTER : 通过Push机制进行系统、用户注册
 *TYPE_RESULTFEEDBACKINTERFACE : 聊天推送结果反馈接口
 *TYPE_SETMESSAGESTATE : 聊天消息状态反馈接口
 *TYPE_SYNCHRONIZATION : 目录、用户、角色、会话同步
 *TYPE_USEROFFLINEMESSAGE : 拉取用户所有离线消息
 *TYPE_USERONLINE : 用户在线或离线接口
 */
public class ChatTypeInterface {
	/**通过websocket进行系统、用户注册*/
	public static final String TYPE_CHATSERVICEREGISTER = "phshServiceRegister";
	/**断开websocket连接*/
	public static final String TYPE_CLOSESOCKET = "closeSocket";
	/**保持心跳消息防止断线的消息*/
	public static final String TYPE_PING = "ping";
	/**推送消息至指定在线用户*/
	public static final String TYPE_PUSHMESSAGEBYSOCKETUSER = "pushMessageBySocketUser";
	/**推送消息至在线的多个用户*/
	public static final String TYPE_PUSHMESSAGEBYSOCKETUSERS = "pushMessageBySocketUsers";
	/**通过Push机制进行系统、用户注册*/
	public static final String TYPE_PUSHSERVICEREGISTER = "pushServiceRegister";
	/**聊天推送结果反馈接口*/
	public static final String TYPE_RESULTFEEDBACKINTERFACE = "resultFeedBackInterface";
	/**聊天消息状态反馈接口*/
	public static final String TYPE_SETMESSAGESTATE = "setMessaeState";
	/**目录、用户、角色、会话同步*/
	public static final String TYPE_SYNCHRONIZATION = "synchronization";
	/**拉取用户所有离线消息*/
	public static final String TYPE_USEROFFLINEMESSAGE = "userOffLineMessage";
	/**用户在线或离线接口*/
	public static final String TYPE_USERONLINE = "userOnLine";
}
