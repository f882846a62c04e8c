/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (libammsdk.jar, not
 * on Maven Central). No WeChat app and no payment service is contacted. It plays WeChat's part
 * of the payment round trip and always answers UNPAID: sendReq(PayReq) opens the app's
 * <package>.wxapi.WXPayEntryActivity as WeChat would after a payment, and handleIntent delivers
 * a BaseResp with errCode -2 (user cancelled, nothing paid). Only a test may set another outcome,
 * for the next answer, with setNextResultForTest.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static final String KEY_ERR_CODE = "_wxapi_stand_in_errcode";

	private static int sNextResult = BaseResp.ErrCode.ERR_USER_CANCEL;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context, appId);
	}

	/** For tests only: the errCode of the next answer (afterwards it is -2, unpaid, again). */
	public static synchronized void setNextResultForTest(int errCode) {
		sNextResult = errCode;
	}

	private static synchronized int takeNextResult() {
		int result = sNextResult;
		sNextResult = BaseResp.ErrCode.ERR_USER_CANCEL;
		return result;
	}

	private static class StandInApi implements IWXAPI {
		private final Context mContext;
		private String mAppId;

		StandInApi(Context context, String appId) {
			mContext = context;
			mAppId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			mAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq) || mContext == null) {
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.putExtra(KEY_ERR_CODE, takeNextResult());
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.hasExtra(KEY_ERR_CODE) ? intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL) : takeNextResult();
			resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? null : "not paid";
			handler.onResp(resp);
			return true;
		}
	}
}
