package cn.com.welnetro.driver.message;

/**
 * <pre>
 * 消息聊天室常量类
 * </pre>
 * 
 */
public interface IMessageRoom {
	/**
	 * 下拉上拉限制条数
	 */
	public static final int LIMIT = 10;
	/**
	 * 上拉请求标识
	 */
	public static final int JOINT_TYPE_UP = 1;
	/**
	 * 下拉请求标识
	 */
	public static final int JOINT_TYPE_DOWN = 2;
	/**
	 * 上下拉无请求
	 */
	public static final int JOINT_TYPE_NONE = 3;

}
