/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.tencent.qq.QQ (not on Maven Central): only the platform name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
