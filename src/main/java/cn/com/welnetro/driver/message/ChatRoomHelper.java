package cn.com.welnetro.driver.message;

/**
 * <pre>
 * 消息聊天室解耦类
 * </pre>
 * 
 */
public interface ChatRoomHelper {
	/**
	 * 发文文本后调用该接口
	 */
	public interface TextListener {
		/**
		 * Called by the sendText implementation after the text is sent.
		 */
		void afterSend();
	}
	
	/**
	 * 发送文本
	 * @param text 发送文本
	 * @param listener 文本监听事件
	 */
	public void sendText(String text, TextListener listener);
	
	/**
	 * 发送图片
	 * @param path 图片路径
	 */
	public void sendImage(String path);
	
	/**
	 * 发送语音
	 * @param path 语音路径
	 * @param duration 语音时长
	 */
	public void sendVoice(String path, int duration);
}
