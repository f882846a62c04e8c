/*
 * Shows a read-only view of an evaluation left on one order. processExtra reads the order and the
 * evaluation from two serializable intent extras, doSetContentView sets the layout, and
 * initWidgets binds the views and fills them from both objects. The order supplies the order
 * number, the price or agreement notice, the avatar and the addresses. Its orderType picks between
 * a start/end address layout and a container layout with pickup and return addresses. initWidgets
 * relies on processExtra having run first, since it reads both fields set there.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultEvaluationDetail;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CircularImage;

/**
 * 我的评价
 * 
 * 
 */
public class MyCommentActivity extends BaseChildActivity {
	private TextView ItemTasksofCar$txt_head1;// 订单编号
	private TextView ItemTasksofCar$txt_head2;// 订单编号
	private TextView ItemTasksofCar$txt_status;// 费用

	private RatingBar ActivityOrderComment$rating;
	private EditText et_content;// 评价内容
	private TextView tv_comment_issue;// 问题

	private LinearLayout linear_ordinary; // 普通订单
	private LinearLayout linear_cabinet; // 集装柜地址栏
	private LinearLayout linear_loading_address;// 装货地址

	private TextView tv_extract_address;// 提柜地址
	private TextView tv_return_address;// 还柜地址

	private LinearLayout linear_start;// 普通订单起始地址
	private LinearLayout linear_end;// 普通订单终点地址
	private TextView tv_comment_txt;// 评论内容
	private CircularImage iv_comment_head;// 用户头像
	private ResultOrderList orderResult;
	private ResultEvaluationDetail evaluationResult;

	@Override
	protected void processExtra() {
		Intent intent = getIntent();
		// The extras are looked up by these exact keys, and a value of another type fails the cast
		// with a ClassCastException.
		orderResult = (ResultOrderList) intent.getSerializableExtra("ResultOrderList");
		evaluationResult = (ResultEvaluationDetail) intent
				.getSerializableExtra("ResultEvaluationDetail");
		// Both extras must be present: evaluationResult is dereferenced here and orderResult in
		// initWidgets, with no null check.
		Log.d("evaluationResult","get from CommentManager ==> "+evaluationResult.toString());
		
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_mycomment);
		
	}

	@Override
	protected void initWidgets() {
		// The inherited left header image simply closes this screen; no result is set for the
		// caller.
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCommentActivity.this.finish();
				
			}
		});
		mTxtTitle.setText(R.string.comment_mycomment_title);
		ItemTasksofCar$txt_head1 = (TextView) findViewById(R.id.ItemTasksofCar$txt_head1);// 订单编号
		ItemTasksofCar$txt_head2 = (TextView) findViewById(R.id.ItemTasksofCar$txt_head2);// 订单编号
		ItemTasksofCar$txt_status = (TextView) findViewById(R.id.ItemTasksofCar$txt_status);// 费用
		ActivityOrderComment$rating = (RatingBar) findViewById(R.id.ActivityOrderComment$rating); // 评价级别
		et_content = (EditText) findViewById(R.id.et_content); // 评价内容
		tv_comment_issue = (TextView) findViewById(R.id.tv_comment_issue);
		tv_comment_txt = (TextView) findViewById(R.id.tv_comment_txt);
		iv_comment_head = (CircularImage) findViewById(R.id.iv_comment_head); // 用户头像
		linear_ordinary = (LinearLayout) findViewById(R.id.linear_ordinary); // 普通订单
		linear_cabinet = (LinearLayout) findViewById(R.id.linear_cabinet); // 集装柜地址栏
		linear_loading_address = (LinearLayout) findViewById(R.id.linear_loading_address); // 装货地址
		// The pickup-address field is bound to the tv_cabinet_address view id, not to an id
		// matching its own name.
		tv_extract_address = (TextView) findViewById(R.id.tv_cabinet_address); // 提柜地址
		tv_return_address = (TextView) findViewById(R.id.tv_return_address); // 还柜地址
		linear_start = (LinearLayout) findViewById(R.id.linear_start);
		linear_end = (LinearLayout) findViewById(R.id.linear_end);
		
	
		ItemTasksofCar$txt_head1.setText("订单编号:");
		ItemTasksofCar$txt_head2.setText(orderResult.getOrderId());
		// A payPrice of the literal text "null" is treated like a missing price, and the red
		// agreement notice is shown instead of an amount.
		if (orderResult.getPayPrice() != null
				&& !orderResult.getPayPrice().equals("null")) {
			// The price string is appended after a yen sign, so a payPrice of "120" shows as
			// "￥120".
			ItemTasksofCar$txt_status.setText("￥"
					+ orderResult.getPayPrice());
		} else {
			// The red colour is only ever set on this branch and is never reset elsewhere in this
			// class.
			ItemTasksofCar$txt_status.setTextColor(getResources().getColor(
					R.color.red));
			ItemTasksofCar$txt_status.setText("以协议内容为准");
		}
	
		// 头像
		showHeadImage(orderResult,iv_comment_head);
		
		// 地址展示控制
		String[] goodsAddress = orderResult.getGoodsAddress();
		String[] unloadAddress = orderResult.getUnloadAddress();
		String extractAddress = orderResult.getExtractAddress();
		String returnAddress = orderResult.getReturnAddress();
		// orderType is compared case-insensitively against "1"; any other value, null included,
		// takes the container branch below.
		String orderType = orderResult.getOrderType(); // 当前地址类型
		// 如果订单类型为普通地址
		if ("1".equalsIgnoreCase(orderType)) {
			linear_cabinet.setVisibility(View.GONE);
			linear_ordinary.setVisibility(View.VISIBLE);
			// Containers are emptied before adding rows so that a second pass does not duplicate
			// addresses.
			linear_start.removeAllViews();
			linear_end.removeAllViews();
			// 添加起始地址
			if (goodsAddress != null) {
				// A single address is shown as is; two or more are each prefixed with a bullet so
				// they read as a list. An empty array adds no rows.
				if (goodsAddress.length == 1) {
					TextView textView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.layout_textview_address, null);
					textView.setText(goodsAddress[0]);
					linear_start.addView(textView);
				} else {
					for (int i = 0; i < goodsAddress.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(
								this).inflate(R.layout.layout_textview_address,
								null);
						textView.setText("•"+goodsAddress[i]);
						linear_start.addView(textView);
					}
				}
			}
			// 添加终点地址
			if (unloadAddress != null) {
				// The unload list follows the same rule as the start list: one entry plain,
				// several entries bulleted, none adds nothing.
				if (unloadAddress.length == 1) {
					TextView textView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.layout_textview_address, null);
					textView.setText(unloadAddress[0]);
					linear_end.addView(textView);
				} else {
					for (int i = 0; i < unloadAddress.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(
								this).inflate(R.layout.layout_textview_address,
								null);
						textView.setText("•"+unloadAddress[i]);
						linear_end.addView(textView);
					}
				}
			}

		} else {
			// 显示集装柜地址
			linear_cabinet.setVisibility(View.VISIBLE);
			// In the container branch the ordinary start/end rows are hidden rather than cleared.
			linear_ordinary.setVisibility(View.GONE);
			// 显示装货地址列表
			linear_loading_address.removeAllViews();
			// A null goodsAddress fails this test and also stops the loop guard at once, so no
			// rows are added. For two addresses A and B, the loop adds "•A" and then "•B".
			if (null != goodsAddress && 1 == goodsAddress.length) {
				TextView textView = (TextView) LayoutInflater.from(this)
						.inflate(R.layout.layout_textview_address, null);
				textView.setText(goodsAddress[0]);
				linear_loading_address.addView(textView);
			} else {
				for (int i = 0; null != goodsAddress && i < goodsAddress.length; i++) {
					TextView textView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.layout_textview_address, null);
					textView.setText("•"+goodsAddress[i]);
					linear_loading_address.addView(textView);
				}
			}
			// 显示提柜地址
			tv_extract_address.setText(extractAddress);
			// 显示还柜地址
			tv_return_address.setText(returnAddress);
		}
		// 显示评价级别
		float rating = evaluationResult.getEvaluate();
		// The evaluate value is passed to the rating bar as a float without rounding or range
		// checks.
		ActivityOrderComment$rating.setRating(rating);
		
		// 显示评价内容
		String comment = evaluationResult.getRemark();
		// When the remark is empty, tv_comment_txt keeps whatever text the layout gives it.
		if(MethodUtil.isStringNotNull(comment)){
			tv_comment_txt.setText(comment);
		}
	}
	
	/**
	 * 加载用户头像
	 *
	 */
	private void showHeadImage(ResultOrderList result,CircularImage ivCommentHead){
		// 加载头像
		Log.d("head_image", String.valueOf(result.getPicture()));
		// The image goes into the iv_comment_head field rather than the ivCommentHead parameter;
		// the single caller passes that same field. The same default portrait drawable is given
		// for all three getOptions arguments, and null is passed as the last showImage argument.
		ImageUtil.showImage(result.getPicture(),
				iv_comment_head,
				ImageUtil.getOptions(R.drawable.person_btn_head_portrait,
						R.drawable.person_btn_head_portrait,
						R.drawable.person_btn_head_portrait), null);
	}

	/**
	 * This screen needs no behaviour for the left, middle or right switch callbacks, so all three
	 * overrides are empty.
	 */
	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	/**
	 * Returns the fully qualified class name, "cn.com.welnetro.driver.activity.MyCommentActivity".
	 */
	protected String getActivityName() {
		return MyCommentActivity.class.getName();
	}
	
}
