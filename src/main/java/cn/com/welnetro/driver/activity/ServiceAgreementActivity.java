/*
 * Displays a system clause chosen by the caluseFlag extra: processExtra requests it through
 * WebServiceData, and the handler receives the reply and loads it into the WebView as HTML. A
 * reply with what 1 carries JSON in which result 0 means success. Other results show the server's
 * description, and what -1 shows a network-busy toast.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.ResultClauseGetSystemClause;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.webservice.WebServiceData;

public class ServiceAgreementActivity extends BaseChildActivity {

	private Context mContext;

	private int caluseFlag;
	
	public static final int TYPE_REGISTER = 1;
	public static final int TYPE_PLATFORM = 3;
	
	@Bind(R.id.webView)
	public WebView webView;

	/**
	 * Created on the main thread as a field initializer, so its messages are handled there and may
	 * touch the WebView.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				ResultClauseGetSystemClause result = JSONUtil.parseToJavaBean(
						msg.obj, ResultClauseGetSystemClause.class);
				switch (result.getResult()) {
				case 0: {
					String content=result.getClauseContent();
					// Content lacking "<html>" gets wrapped, e.g. "<p>Terms</p>" becomes
					// "<html><body><p>Terms</p></body></html>"; an empty string is wrapped too and
					// so still loads, and only null skips loading.
					if (content != null && !content.contains("<html>")) {
						content="<body>"+content+"</body>";
						content = "<html>" + content + "</html>";
					}
					if (content != null && !content.equals("")) {
						webView.loadDataWithBaseURL("https://www.baidu.com/", content, "text/html","utf-8", null);
					}
				}
					break;
				default:
					MethodUtil.showToast(ServiceAgreementActivity.this, result.getDescription());
				}
			}
			    break;
			case -1:
				 MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
			}
		};
	};

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_service_agreement);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
		// processExtra passes mContext to the request, so this must run first.
		mContext = this;
	}

	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected void processExtra() {
		// Defaults to -1 when the extra is absent; the value goes to the request unchanged.
		caluseFlag = getIntent().getIntExtra("caluseFlag", -1);
		WebServiceData.getSystemClause(handler, mContext, caluseFlag);
	}

	@Override
	protected String getActivityName() {
		return ServiceAgreementActivity.class.getName();
	}

	@Override
	protected void initWidgets() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mTxtTitle.setText(R.string.personal_center_service_agreement);
		mTxtTitle.setVisibility(View.VISIBLE);

	}
}
