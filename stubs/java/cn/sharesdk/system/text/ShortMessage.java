/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.system.text.ShortMessage (not on Maven Central): only the platform name.
 */
package cn.sharesdk.system.text;

public class ShortMessage {

	public static final String NAME = "ShortMessage";
}
