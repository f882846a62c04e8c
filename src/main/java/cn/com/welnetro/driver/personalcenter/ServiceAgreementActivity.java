/*
 * Shows one server-held clause, such as a service agreement, picked by the integer "caluseFlag"
 * from the launching intent. processExtra reads the flag and at once posts it to the clause
 * endpoint while a loading dialog is shown. A result of 0 fills the name and the HTML-rendered
 * content; any other result shows the server's description as a toast.
 */
package cn.com.welnetro.driver.personalcenter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultClauseGetSystemClause;
import cn.com.welnetro.driver.util.MethodUtil;

public class ServiceAgreementActivity extends BaseChildActivity {
	
	private int caluseFlag;
	
	public static final int TYPE_REGISTER = 1;
	public static final int TYPE_PLATFORM = 3;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_service_agreement);
	}

	@Override
	protected void processExtra() {
		// If the intent has no "caluseFlag", -1 is sent to the server as it is.
		caluseFlag = getIntent().getIntExtra("caluseFlag", -1);
		postCaluseFlag(caluseFlag);
	}
	
	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceAgreementActivity.this.finish();
			}
		});
		mTxtTitle.setText(R.string.personal_center_service_agreement);
		mTxtTitle.setVisibility(View.VISIBLE);
	}
	private void postCaluseFlag(int caluseFlag) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void finish() {
				// Runs after each completed request, whatever the result, so the loading dialog
				// opened below is always hidden.
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultClauseGetSystemClause result = JSONUtil.parseToJavaBean(
						responseJson, ResultClauseGetSystemClause.class);
				switch (result.getResult()) {
				case 0:
					// The views are looked up when the response arrives, not kept in fields.
					TextView tv_clauseName = (TextView)findViewById(R.id.tv_clauseName);
					TextView tv_clauseContent = (TextView)findViewById(R.id.tv_clauseContent);
					tv_clauseName.setText(result.getClauseName());
					// A null clause body becomes an empty string before it is parsed as HTML, so
					// the content view is left blank.
					tv_clauseContent.setText(Html.fromHtml(result.getClauseContent() == null ? "" : result.getClauseContent()));
					break;
				default:
					MethodUtil.showToast(ServiceAgreementActivity.this, result.getDescription());
					break;
				}
			}

			@Override
			public void noResponse() {

			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/clause/getSystemClause.json",RequestData.postCaluseFlag(caluseFlag));
		showLoadingDialog(true);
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
	protected String getActivityName() {
		return ServiceAgreementActivity.class.getName();
	}

}
