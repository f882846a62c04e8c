/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.framework.ShareSDK (not on Maven Central).
 * There is no sharing service behind it: the platforms it hands out report every share as an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** Nothing to set up: no sharing service is contacted. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
