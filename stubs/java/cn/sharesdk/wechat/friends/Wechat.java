/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.wechat.friends.Wechat (not on Maven Central): only the platform name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
