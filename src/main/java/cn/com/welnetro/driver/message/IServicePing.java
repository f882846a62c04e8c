package cn.com.welnetro.driver.message;

/**
 * <pre>
 * 心跳服务解耦类
 * </pre>
 * The ping host is a setting: the Java system property "welnetro.ping.host", by default the push
 * host ("welnetro.push.host"); the port (6041) is fixed in MessageService.
 */
public interface IServicePing {
	/**
	 * 心跳IP
	 */
	public static final String IP_PING = System.getProperty("welnetro.ping.host",
			System.getProperty("welnetro.push.host", "pushdomain.example"));

	/**
	 * 连接心跳服务器
	 */
	public void pingConnect();

	/**
	 * 发送心跳
	 */
	public void ping();

	/**
	 * 监听心跳回应
	 */
	public void pingListen();
}
