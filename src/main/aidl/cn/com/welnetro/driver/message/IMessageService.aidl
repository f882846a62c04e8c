package cn.com.welnetro.driver.message;

import cn.com.welnetro.driver.message.IMessageServiceCallback;

/**
 * First binder of MessageService: screens register a callback under a key to receive messages.
 */
interface IMessageService {
	void registerCallback(String keyCallback, IMessageServiceCallback callback);
	void unregisterCallback(String keyCallback);
}
