/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (libammsdk.jar, not on
 * Maven Central): WeChat's answer, delivered to IWXAPIEventHandler.onResp.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/** Result codes of errCode. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
}
