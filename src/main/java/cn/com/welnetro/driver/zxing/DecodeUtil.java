/*
 * Turns scanned QR text into an action. The text is Base64-decoded to JSON, the top-level type is
 * read, and the "body" object is parsed again into the body class for that type. Interface bodies
 * with urlId 114 start the inviter-binding request. Website bodies open a web view with a full or
 * server-relative URL and finish the scanning activity. The four caught parse failures show a
 * toast, and the finally block calls the listener whether decoding succeeds or throws.
 */
package cn.com.welnetro.driver.zxing;

import android.util.Base64;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.MethodUtil;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class DecodeUtil {
	
	public static void decode(BaseActivity context, String result, DecodeListener callback) {
		
		try {
			// Invalid Base64 throws IllegalArgumentException, caught below; the bytes become a
			// string in the platform default charset.
			String json = new String(Base64.decode(result, Base64.NO_WRAP));
			
			QRCode qrCode = JSONUtil.parseToJavaBean(json, QRCode.class);
			
			switch (qrCode.getType()) {
			case QRCode.QRCodeType.TYPE_INTERFACE:
				
				// QRCode declares body as the field-less QRCodeBody, so the body is parsed again
				// into the concrete subclass to reach its fields.
				JSONObject bodyObject = new JSONObject(json).optJSONObject("body");
				
				BodyInterface bodyInterface = JSONUtil.parseToJavaBean(bodyObject, BodyInterface.class);
				
				switch (bodyInterface.getUrlId()) {
				case 114: // 绑定邀请人
					
					// The request field is itself JSON text; optString yields an empty string for
					// a missing userId or agentId rather than throwing.
					JSONObject requestObject = new JSONObject(bodyInterface.getRequest());
					
					ScanInterface.postAgentBindingInviter(context, requestObject.optString("userId"), requestObject.optString("agentId"));
					break;
				}
				
				break;
			case QRCode.QRCodeType.TYPE_WEBSITE:
				
				bodyObject = new JSONObject(json).optJSONObject("body");
				
				BodyWebsite bodyWebsite = JSONUtil.parseToJavaBean(bodyObject, BodyWebsite.class);
				
				switch (bodyWebsite.getType()) {
				case 1: // 完整地址
					
					IntentUtil.goToWebViewActivity(context, "浏览器", bodyWebsite.getUrl());
					
					context.finish();
					
					break;
				case 2: // 服务器文件相对地址
					
					// A relative URL gets the server file base added in front, e.g. "a/b.html"
					// becomes getServerFile() + "a/b.html".
					IntentUtil.goToWebViewActivity(context, "浏览器", UrlConstants.getServerFile() + bodyWebsite.getUrl());
					
					context.finish();
					
					break;
				}
				
				break;
			}
			
		} catch (IllegalArgumentException i) {
			MethodUtil.showToast(context, context.getString(R.string.app_name) + "未能识别的二维码内容");
		} catch (NullPointerException n) {
			MethodUtil.showToast(context, context.getString(R.string.app_name) + "未能识别的二维码内容");
		} catch (JsonSyntaxException e) {
			MethodUtil.showToast(context, context.getString(R.string.app_name) + "未能识别的二维码内容");
		} catch (JSONException e) {
			MethodUtil.showToast(context, context.getString(R.string.app_name) + "未能识别的二维码内容");
		} finally {
			// Unknown types and urlIds do nothing but still reach this listener call.
			if (callback != null) {
				callback.onPostDecode();
			}
		}
	}
	
	public interface DecodeListener {
		public void onPostDecode();
	}

}
