/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.tencent.qzone.QZone (not on Maven Central): only the platform name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
