package cn.com.welnetro.driver.message;

/**
 * Second binder of MessageService: sending, notifications and logout.
 */
interface ISecondary {
	void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString);
	int getPid();
	boolean sendMessageText(String messageText);
	boolean isNotifyPush();
	void setNotifyPush(boolean isNotifyPush);
	void logout();
	void clearNotification(String conversationId);
	void setCurrentConversationId(String conversationId);
}
