/*
 * Shows the details of one order handed over in the launching intent and lets the driver rate it
 * and write a comment. processExtra stores the serialized ResultOrderList in the result field, and
 * initWidgets reads it at once to fill in the order number, price, times, company, avatar and
 * address rows, so it relies on processExtra having run first. The submit button checks the text
 * and rating, then evaluateOrder posts them. On success the screen returns RESULT_OK with a
 * pageIndex extra and closes.
 */
package cn.com.welnetro.driver.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.timelinelistview.TimeLineTitleListAdapter;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CircularImage;

import java.text.SimpleDateFormat;

public class CommentIssueActivity extends BaseChildActivity {

	private LinearLayout linear_start;
	private LinearLayout linear_end;
	private LinearLayout linear_ordinary;
	private LinearLayout linear_cabinet;

	private LinearLayout linear_loading_address;
	private TextView tv_extract_address;
	private TextView tv_return_address;
	private TextView tv_star;
	private TextView tv_end;

	private CircularImage iv_comment_head;
	private TextView tv_comment_issue;

	private RatingBar activityOrderCommentRating;
	private EditText et_content;
	private TextView tv_company_name;
	private TextView tv_starttime;
	private TextView tv_finishtime;

	private RelativeLayout itemOrderManageIncMiddleTwo;
	private TextView itemTasksofCarTxtHead1;
	private TextView itemTasksofCarTxtHead2;
	private TextView itemTasksofCarTxtStatus;

	private TimeLineTitleListAdapter mAdapter;
	private ListView orderListView;

	/**
	 * Order shown on this screen, deserialized from the "ResultOrderList" intent extra. Every
	 * widget filled in initWidgets reads from it.
	 */
	private ResultOrderList result;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_comment_issue);
	}

	@Override
	protected void processExtra() {
		result = (ResultOrderList) this.getIntent().getSerializableExtra("ResultOrderList");
	}

	@Override
	protected void initWidgets() {

		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentIssueActivity.this.finish();
			}
		});
		mTxtTitle.setText(R.string.comment_mycomment_title);

		itemTasksofCarTxtHead1 = (TextView) findViewById(R.id.ItemTasksofCar$txt_head1);
		itemTasksofCarTxtHead2 = (TextView) findViewById(R.id.ItemTasksofCar$txt_head2);
		itemTasksofCarTxtStatus = (TextView) findViewById(R.id.ItemTasksofCar$txt_status);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_finishtime = (TextView) findViewById(R.id.tv_finishtime);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		iv_comment_head = (CircularImage) findViewById(R.id.iv_comment_head);

		activityOrderCommentRating = (RatingBar) findViewById(R.id.ActivityOrderComment$rating);

		et_content = (EditText) findViewById(R.id.et_content);
		tv_comment_issue = (TextView) findViewById(R.id.tv_comment_issue);

		linear_start = (LinearLayout) findViewById(R.id.linear_start);
		linear_end = (LinearLayout) findViewById(R.id.linear_end);
		linear_ordinary = (LinearLayout) findViewById(R.id.linear_ordinary);
		linear_cabinet = (LinearLayout) findViewById(R.id.linear_cabinet);
		linear_loading_address = (LinearLayout) findViewById(R.id.linear_loading_address);
		tv_extract_address = (TextView) findViewById(R.id.tv_cabinet_address);
		tv_return_address = (TextView) findViewById(R.id.tv_return_address);
		tv_star = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);

		// The same head-portrait drawable is passed for all three option slots. The image shown is
		// the order's picture when it can be displayed.
		ImageUtil.showImage(result.getPicture(), iv_comment_head, ImageUtil.getOptions(R.drawable.person_btn_head_portrait,
				R.drawable.person_btn_head_portrait, R.drawable.person_btn_head_portrait), null);

		itemTasksofCarTxtHead1.setText("订单编号:");
		itemTasksofCarTxtHead2.setText(result.getOrderId());
		itemTasksofCarTxtStatus.setText("￥" + result.getPayPrice());

		// Arrive times come as numeric strings and are parsed as epoch milliseconds. Long.valueOf
		// throws NumberFormatException if a value is null or not a number, which would stop
		// initWidgets.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String arriveTime = format.format(Long.valueOf(result.getArriveTime()));
		String arriveTimeLatest = format.format(Long.valueOf(result.getArriveTimeLatest()));
		tv_starttime.setText(arriveTime);
		tv_finishtime.setText(arriveTimeLatest);
		tv_company_name.setText(result.getCompanyName());

		String[] goodsAddressStrings = result.getGoodsAddress();
		String[] unLoadAddressStrings = result.getUnloadAddress();
		String tokenBoxAddressString = result.getExtractAddress();
		String returnBoxAddressString = result.getReturnAddress();

		String orderType = result.getOrderType();
		// Only an order type of "1" (any case) gets the ordinary start/end layout. Any other
		// value, including null, falls through to the cabinet layout, because
		// equalsIgnoreCase(null) is false.
		if ("1".equalsIgnoreCase(orderType)) {
			linear_cabinet.setVisibility(View.GONE);
			linear_ordinary.setVisibility(View.VISIBLE);

			// Clearing first stops rows from an earlier call from piling up. Each address is then
			// added as a freshly inflated TextView.
			linear_start.removeAllViews();
			linear_end.removeAllViews();
			if (null != goodsAddressStrings) {
				// A single address is shown as it is. Two or more each get a "•" prefix, for
				// example {"A","B"} gives "•A" and "•B". An empty array adds no rows.
				if (1 == goodsAddressStrings.length) {
					TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_textview_address, null);
					textView.setText(goodsAddressStrings[0]);
					linear_start.addView(textView);
				} else {
					for (int i = 0, len = goodsAddressStrings.length; i < len; i++) {
						TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_textview_address, null);
						textView.setText("•" + goodsAddressStrings[i]);
						linear_start.addView(textView);
					}
				}
			}
			if (null != unLoadAddressStrings) {
				if (1 == unLoadAddressStrings.length) {
					TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_textview_address, null);
					textView.setText(unLoadAddressStrings[0]);
					linear_end.addView(textView);
				} else {
					for (int i = 0, len = unLoadAddressStrings.length; i < len; i++) {
						TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_textview_address, null);
						textView.setText("•" + unLoadAddressStrings[i]);
						linear_end.addView(textView);
					}
				}
			}
		} else {
			linear_cabinet.setVisibility(View.VISIBLE);
			linear_ordinary.setVisibility(View.GONE);
			linear_loading_address.removeAllViews();
			// Uses the same one-plain or many-bulleted rule as the ordinary layout. Here a null
			// array makes the loop length 0, so nothing is added instead of failing.
			if (null != goodsAddressStrings && 1 == goodsAddressStrings.length) {
				TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_textview_address, null);
				textView.setText(goodsAddressStrings[0]);
				linear_loading_address.addView(textView);
			} else {
				for (int i = 0, len = null == goodsAddressStrings ? 0 : goodsAddressStrings.length; i < len; i++) {
					TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_textview_address, null);
					textView.setText("•" + goodsAddressStrings[i]);
					linear_loading_address.addView(textView);
				}
			}
			tv_extract_address.setText(tokenBoxAddressString);
			tv_return_address.setText(returnBoxAddressString);
		}

		tv_comment_issue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString();
				float rating = activityOrderCommentRating.getRating();
				// The cast truncates half stars, for example 3.5 becomes 3, which is sent as the
				// string "3".
				int attitude = (int) rating;
				// Text length is checked before the rating, so an 11-character comment shows the
				// length toast even when stars are set. The limits 12 and 140 are both inclusive.
				if (MethodUtil.isStringNotNull(content) && content.length() >= 12 && content.length() <= 140) {
					// A rating of 0 means no star was chosen, and the request is not sent.
					if (rating <= 0) {
						MethodUtil.showToast(CommentIssueActivity.this, "请选择满意度");
					} else {
						evaluateOrder(result.getOrderId(), content, attitude + "");
					}
				} else {
					MethodUtil.showToast(CommentIssueActivity.this, "评语内容字数12-140个字");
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
		return CommentIssueActivity.class.getName();
	}

	/**
	 * Posts the order number, comment text and whole-star rating over HTTPS. The loading dialog is
	 * shown right after the request starts, and the callback's finish hides it again.
	 */
	private void evaluateOrder(String orderNo, String content, String attitude) {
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
				// This local result shadows the order field; it holds only the server's reply. A
				// result code of 0 means success, and any other code shows the server's
				// description.
				ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				switch (result.getResult()) {
				case 0:
					MethodUtil.showToast(CommentIssueActivity.this, "评论成功");
					Intent intent = new Intent();
					// The caller reads this pageIndex extra. CommentManageActivity accepts it
					// under its comment request code, with a default of 1 when the extra is
					// missing.
					intent.putExtra("pageIndex", 3);
					CommentIssueActivity.this.setResult(Activity.RESULT_OK, intent);
					close();
					break;
				default:
					MethodUtil.showToast(CommentIssueActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/order/evaluateOrder.json", RequestData.postEvaluateOrder(orderNo, content, attitude));
		showLoadingDialog(true);
	}

	/**
	 * Lets the anonymous callback end the activity without qualifying this.
	 */
	public void close() {
		this.finish();
	}
}
