package cn.com.welnetro.driver.message;

/**
 * Callback a screen registers with MessageService to be told of incoming messages.
 */
interface IMessageServiceCallback {
	void speakMessage(String message);
}
