/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (libammsdk.jar, not on
 * Maven Central): a request sent to WeChat through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** Caller's own tag for the request. */
	public String transaction;
}
