package cn.com.welnetro.driver.microchat;

/**
 *@Class: ChatTypeDomain.java
 *@Description: 域名
 */
public class ChatTypeDomain {
	/**网址*/
	public static final String TYPE_ZALVILIO = "chatvendor.example";
}
