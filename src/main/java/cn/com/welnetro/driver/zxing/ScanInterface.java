/*
 * Sends the inviter-binding request for a scanned code and reports the outcome with a toast and a
 * server-hosted result page. The activity passed in shows the loading dialog while the request
 * runs and is closed when the request layer signals completion.
 */
package cn.com.welnetro.driver.zxing;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.model.ResultAgentBindingInviter;
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.MethodUtil;

public class ScanInterface {
	
	/**
	 * 绑定邀请人
	 * 
	 * @param userId
	 * @param agentId
	 */
	public static void postAgentBindingInviter(final BaseActivity context, final String userId, final String agentId) {
		
		RequestDao dao = new RequestDao(new RequestCallbackDao() {
			
			@Override
			public void noResponse() {

			}
			
			@Override
			public void finish() {
				// Closes the calling activity, such as the scanner, when the request layer signals
				// completion.
				context.finish();
			}
			
			@Override
			public void callback(Object responseJson) {
				ResultAgentBindingInviter result = JSONUtil.parseToJavaBean(responseJson, ResultAgentBindingInviter.class);

				// Only a top-level result of 0 is handled; any other value shows nothing before
				// the activity closes.
				switch (result.getResult()) {
				case 0: {
					
					// Binding result 0 means success, 1 means already bound and 2 means a wrong
					// code. Each shows its own toast and then opens the same result page, and any
					// other value does neither.
					switch (result.getBingdingResult()) {
					case 0:
						MethodUtil.showToast(context, "绑定邀请人成功");
						IntentUtil.goToWebViewActivity(context, "绑定邀请人结果", UrlConstants.getServerFile() + result.getHtmlUrl());
						
						break;

					case 1:
						MethodUtil.showToast(context, "不能重复绑定");
						IntentUtil.goToWebViewActivity(context, "绑定邀请人结果", UrlConstants.getServerFile() + result.getHtmlUrl());
						
						break;

					case 2:
						MethodUtil.showToast(context, "邀请码错误");
						IntentUtil.goToWebViewActivity(context, "绑定邀请人结果", UrlConstants.getServerFile() + result.getHtmlUrl());
						
						break;
					}
						
				}
					break;
				}

			}
		});
		dao.requestDataByPost(context, "", null);
		context.showLoadingDialog(false);
	}

}
