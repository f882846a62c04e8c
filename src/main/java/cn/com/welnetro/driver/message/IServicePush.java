package cn.com.welnetro.driver.message;

import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.microchat.PushEntity;

/**
 * <pre>
 * 推送服务解耦类
 * </pre>
 * The push host is a setting: the Java system property "welnetro.push.host"; the port (6004) is
 * fixed in MessageService.
 */
public interface IServicePush {
	/**
	 * 推送IP
	 */
	public static final String IP_PUSH = System.getProperty("welnetro.push.host", "pushdomain.example");

	/**
	 * 连接推送服务器
	 */
	public void pushConnect();

	/**
	 * 向推送服务器注册
	 */
	public void pushLogin();

	/**
	 * 断开推送连接
	 */
	public void pushLogout();

	/**
	 * 监听推送消息
	 */
	public void pushListen();

	/**
	 * 解析推送消息并做相应处理
	 * 
	 * @param content jsonStr
	 */
	public void pushParseContent(String content);

	/**
	 * 把推送消息转成会话
	 * 
	 * @param pushEntity
	 * @return
	 */
	public ConversationEntity pushModifyConversation(PushEntity pushEntity);

	/**
	 * 广播会话更新
	 * 
	 * @param conversation
	 */
	public void pushBroadcast(ConversationEntity conversation);

	/**
	 * 发送通知
	 * 
	 * @param conversation
	 */
	public void pushNotification(ConversationEntity conversation);
}
