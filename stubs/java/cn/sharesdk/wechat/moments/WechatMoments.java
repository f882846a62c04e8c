/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (not on Maven Central): only the platform name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
