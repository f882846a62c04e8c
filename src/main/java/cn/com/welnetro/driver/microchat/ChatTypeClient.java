package cn.com.welnetro.driver.microchat;

/**
 *@Class:ChatTypeClient.java
 *@Description:平台
 *WEB : WEB端
 *ANDROID : 安卓端
 *PC : PC端
 *IOS : IOS端
 */
public class ChatTypeClient {
	/**WEB端*/
	public static final int TYPE_WEB = 1;
	/**安卓端*/
	public static final int TYPE_ANDROID = 2;
	/**翼企员端*/
	public static final int TYPE_YQY = 3;
	/**PC端*/
	public static final int TYPE_PC = 4;
	/**IOS端*/
	public static final int TYPE_IOS = 5;
}
