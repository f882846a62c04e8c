package cn.com.welnetro.driver.message;

import cn.com.welnetro.driver.microchat.ChatEntityItem;
import cn.com.welnetro.driver.microchat.ChatEntityLog;
import cn.com.welnetro.driver.microchat.ChatInterfacePushMessageBySocketUser;
import cn.com.welnetro.driver.microchat.ConversationEntity;

/**
 * <pre>
 * 消息服务解耦类
 * </pre>
 * 
 */
public interface IServiceChat {
	/**
	 * 日志TAG
	 */
	public static final String CHATTAG = "ChatService --> ";
	/**
	 * 微聊IP
	 */
	public static final String IP_CHAT = "";
	/**
	 * 微聊PORT
	 */
	public static final int PORT_CHAT = 6004;
	/**
	 * 图片上传服务器路径
	 */
	public static final String URL_PICTURE = "http://chat-files.example:8016/anthentication/file/image.json";
	/**
	 * 语音上传服务器路径
	 */
	public static final String URL_WEILIAO_UPLOAD = "http://chat-files.example:8016/anthentication/file/voice.json";
	/**
	 * 文件上传与下载服务器路径
	 */
	public static final String URL_FILE = "http://chat-files.example:8016/anthentication/file/file.json";
	
	/**
	 * 连接TCP、登录、首次同步
	 */
	public void chatConnect();

	/**
	 * 断开TCP连接
	 */
	public void chatLogout();
	
	/**
	 * 发送消息
	 * 
	 * @param data jsonStr
	 */
	public boolean chatSend(String data);
	
	/**
	 * 监听接收的消息，并解析
	 */
	public void chatListen();
	
	/**
	 * 向socket服务器登陆
	 */
	public void chatLogin();
	
	/**
	 * 解析服务器返回结果并做相应处理
	 * @param data
	 */
	public void chatParseContent(String data);
	
	/**
	 * 更新会话列表数据和信息列表，广播
	 * @param conversationEntity
	 */
	public void chatBroadcast(ConversationEntity conversationEntity);
	
	/**
	 * 发送通知
	 * 
	 * @param chatEntityItem
	 * @param conversationEntity
	 */
	public void chatNotification(ChatEntityItem chatEntityItem,
			ConversationEntity conversationEntity);
	
	/**
	 * 封装 {@link ChatInterfacePushMessageBySocketUser ChatInterfacePushMessageBySocketUser}
	 * 成 {@link ConversationEntity ConversationEntity}实体<br>
	 * 即 socket 接收解析后的数据转化与数据库同步，或便于界面数据展示的统一类型设计
	 * 
	 * @param item
	 * @return
	 */
	public ConversationEntity chatInterfacePushMessageBySocketUser2ConversationEntity(
			ChatInterfacePushMessageBySocketUser item);

	/**
	 * 封装 {@link ChatInterfacePushMessageBySocketUser ChatInterfacePushMessageBySocketUser}
	 * 成 {@link ChatEntityItem ChatEntityItem}实体<br>
	 * 即 socket 接收解析后的数据转化与数据库同步，或便于界面数据展示的统一类型设计
	 * 
	 * @param item
	 * @return
	 */
	public ChatEntityItem chatInterfacePushMessageBySocketUser2ChatEntityItem(
			ChatInterfacePushMessageBySocketUser item);
	
	/**
	 * 封装 {@link ChatEntityLog ChatEntityLog}
	 * 成 {@link ConversationEntity ConversationEntity}实体<br>
	 * 即 socket 接收解析后的数据转化与数据库同步，或便于界面数据展示的统一类型设计
	 * 
	 * @param item
	 * @return
	 */
	public ConversationEntity chatEntityLog2ConversationEntity(ChatEntityLog item);

	/**
	 * 封装 {@link ChatEntityLog ChatEntityLog}
	 * 成 {@link ChatEntityItem ChatEntityItem}实体<br>
	 * 即 socket 接收解析后的数据转化与数据库同步，或便于界面数据展示的统一类型设计
	 * 
	 * @param item
	 * @return
	 */
	public ChatEntityItem chatEntityLog2ChatEntityItem(ChatEntityLog item);
}
