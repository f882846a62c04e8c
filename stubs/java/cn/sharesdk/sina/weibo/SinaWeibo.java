/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (not on Maven Central): only the platform name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
