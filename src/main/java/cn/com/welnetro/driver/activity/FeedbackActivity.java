/*
 * Lets the user pick a feedback category in a radio group and type a suggestion, then posts both
 * to the feedback endpoint. When the server answers with result 0, the screen closes. initWidgets
 * sets up the title bar and then calls findViewById, which binds the form widgets. There, the
 * radio listener keeps the title field in step with the checked button, and the confirm button
 * reads that field when it calls feedback.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

public class FeedbackActivity extends BaseChildActivity {
	private TextView tv_confirm;
	/**
	 * Declared as TextView but assigned an EditText in findViewById; only getText is called on it,
	 * which both types offer.
	 */
	private TextView et_suggestion;
	private RadioButton rb_bug;
	private RadioButton rb_production_service;
	private RadioButton rb_business_cooperation;
	private RadioButton rb_complaint;
	private RadioGroup rg_feedback;
	/**
	 * Category label sent as the first request argument. It starts with a fixed default, so a
	 * submit without touching the radio group still sends a value. After that it holds the label
	 * of whichever button is checked.
	 */
	private String title;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_feedback);

	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.feedback);
		mImgRight2.setVisibility(View.GONE);

		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Runs after the title bar is configured; it binds the form widgets and attaches their
		// listeners.
		findViewById();
	}

	/**
	 * 加载控件
	 */
	private void findViewById() {
		rg_feedback = (RadioGroup) findViewById(R.id.rg_feedback);
		rb_bug = (RadioButton) findViewById(R.id.rb_bug);
		rb_production_service = (RadioButton) findViewById(R.id.rb_production_service);
		rb_business_cooperation = (RadioButton) findViewById(R.id.rb_business_cooperation);
		rb_complaint = (RadioButton) findViewById(R.id.rb_complaint);
		et_suggestion = (EditText) findViewById(R.id.et_suggestion);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);

		title = "产品BUG";
		rg_feedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取当前选中RadioButton的id
				int radioButtonId = group.getCheckedRadioButtonId();

				// 根据id获取RadioButton实例
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				title = rb.getText().toString();
			}
		});

		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_suggestion.getText().toString();
				// Empty content only shows a toast and sends nothing; otherwise the current title
				// and the content are posted.
				if (MethodUtil.isStringNotNull(content)) {
					feedback(title, content);
				} else {
					MethodUtil.showToast(FeedbackActivity.this, "请输入意见和建议");
				}
			}
		});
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
		return FeedbackActivity.class.getName();
	}

	/**
	 * 意见反馈
	 */
	private void feedback(String username, String password) {
		// The first parameter receives the category title and the second the suggestion text,
		// whatever their names say; they go to RequestData.posFeedback in that order. The
		// callback's finish hides the dialog that is shown at the end of this method.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {

			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				// Result 0 means success, so the activity shows a toast and closes itself. Any
				// other code shows the server's description and keeps the form open, so the user
				// can submit again.
				switch (result.getResult()) {
				case 0:
					MethodUtil.showToast(FeedbackActivity.this, "提交成功");
					FeedbackActivity.this.finish();
					break;

				default:
					MethodUtil.showToast(FeedbackActivity.this, result.getDescription());
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this, "/AppApi/authen/common/feedback.json", RequestData.posFeedback(username,
				password));
		// The loading dialog is shown right after the request starts and is dismissed by the
		// callback's finish.
		showLoadingDialog(true);
	}

}
