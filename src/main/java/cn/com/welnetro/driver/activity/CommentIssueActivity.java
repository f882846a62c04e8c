/*
 * Lets a driver rate a finished order and write a comment on it, then sends both to the server.
 * The order arrives as a serialized ResultOrderList extra. processExtra reads it and looks up the
 * views that ButterKnife does not bind. initWidgets then fills the header, price, arrival time,
 * company and route from that order, so it relies on both having run first. commentIssue checks
 * the input and calls WebServiceData.evaluateOrder with handler, and handler reports the reply
 * and, on success, returns RESULT_OK with a pageIndex extra.
 */
package cn.com.welnetro.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultOrderList;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CircularImage;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 评论界面
 */
public class CommentIssueActivity extends BaseChildActivity {

	/**
	 * Set to this activity in doSetContentView; used for the evaluateOrder call and the
	 * network-error toast.
	 */
	private Context mContext;

	// 传递过来的参数
	private ResultOrderList result;

	// 布局中的控件
	@Bind(R.id.iv_comment_head)
	public CircularImage iv_comment_head;
	@Bind(R.id.tv_company_name)
	public TextView tv_company_name;
	@Bind(R.id.et_content)
	public EditText et_content;
	@Bind(R.id.ActivityOrderComment$rating)
	public RatingBar ActivityOrderComment$rating;
	@Bind(R.id.tv_finishtime)
	public TextView tv_finishtime;
	@Bind(R.id.tv_starttime)
	public TextView tv_starttime;
	/**
	 * These views are not bound by ButterKnife; processExtra fills them with findViewById, so they
	 * are null before it runs.
	 */
	public TextView ItemTasksofCar$txt_head1;
	public TextView ItemTasksofCar$txt_head2;
	public TextView ItemTasksofCar$txt_status;
	public TextView tv_star;
	public TextView tv_end;
	public TextView tv_extract_address;// 提资地址
	public TextView tv_return_address;// 返空地址
	public LinearLayout linear_cabinet;
	public LinearLayout linear_ordinary;
	public LinearLayout linear_start;
	public LinearLayout linear_loading_address;
	public LinearLayout linear_end;// 普通订单下的行程
	/**
	 * Shared by every inflated address row; after the loops it refers only to the last row added.
	 */
	TextView textView=null;

	private LayoutInflater mInflater;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_comment_issue);
		BaseApplication.addActivity(this);
		// Binding must follow setContentView, because the generated binder looks up its ids in the
		// layout that call inflated.
		ButterKnife.bind(this);

		mInflater = LayoutInflater.from(this);
		mContext = this;
	}

	@Override
	protected void processExtra() {

		Intent intent = getIntent();
		// initWidgets reads this object without a null check, so starting this screen without the
		// "ResultOrderList" extra is not handled.
		result = (ResultOrderList) intent
				.getSerializableExtra("ResultOrderList");
		linear_start = (LinearLayout) findViewById(R.id.linear_start);
		linear_end = (LinearLayout) findViewById(R.id.linear_end);
		ItemTasksofCar$txt_head1 = (TextView) findViewById(R.id.ItemTasksofCar$txt_head1);
		ItemTasksofCar$txt_head2 = (TextView) findViewById(R.id.ItemTasksofCar$txt_head2);
		ItemTasksofCar$txt_status = (TextView) findViewById(R.id.ItemTasksofCar$txt_status);
		linear_ordinary = (LinearLayout) findViewById(R.id.linear_ordinary);
		// The field tv_star is bound to the view id tv_start.
		tv_star = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		linear_cabinet = (LinearLayout) findViewById(R.id.linear_cabinet);
		linear_loading_address = (LinearLayout) findViewById(R.id.linear_loading_address);
		// The extract-address field shows the view with id tv_cabinet_address.
		tv_extract_address = (TextView) findViewById(R.id.tv_cabinet_address);
		tv_return_address = (TextView) findViewById(R.id.tv_return_address);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtTitle.setText(R.string.comment_mycomment_title);
		// An empty picture URI or a failed load both fall back to the default head portrait, and
		// loaded images are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.person_btn_head_portrait)
				.showImageOnFail(R.drawable.person_btn_head_portrait)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		ImageLoader.getInstance().displayImage(result.getPicture(),
				iv_comment_head, options);
		ItemTasksofCar$txt_head1.setText("订单编号:");
		ItemTasksofCar$txt_head2.setText(result.getOrderId());
		ItemTasksofCar$txt_status.setTextColor(getResources()
				.getColor(R.color.red));
		// An empty price hides the status text. Otherwise the price is parsed as a double and
		// shown with two decimals: "12.5" shows as "￥12.50", and "0.5" as "￥.50" because the "#"
		// integer digit is optional. A non-numeric price throws NumberFormatException here.
		if (TextUtils.isEmpty(result.getPayPrice())) {
			ItemTasksofCar$txt_status.setVisibility(View.GONE);
		} else {
			DecimalFormat df = new DecimalFormat( "#.00" );
			ItemTasksofCar$txt_status.setText("￥"+ df.format(Double.parseDouble(result.getPayPrice())));
		}
		// Both times are epoch milliseconds held as strings; Long.valueOf throws on a null or
		// non-numeric value.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String arriveTime = dateFormat.format(Long.valueOf(result
				.getArriveTime()));
		String arriveTimeLatest = dateFormat.format(Long.valueOf(result
				.getArriveTimeLatest()));

		tv_starttime.setText("到厂时间:");
		tv_finishtime.setText(arriveTime);
		// With a UTC+8 default zone, 0 ms formats as "1970/01/01 08:00". The test is on the latest
		// arrival time, but the text it blanks is the arrival time set just above.
		if (arriveTimeLatest.equals("1970/01/01 08:00")) {
			tv_finishtime.setText("");
		}

		tv_company_name.setText(result.getCompanyName());

		// 装货点
		String[] goodsAddress = result.getGoodsAddress();
		// 送货点
		String[] unloadAddress = result.getUnloadAddress();
		// 提资地址
		String extractAddress = result.getExtractAddress();
		// 返空地址
		String returnAddress = result.getReturnAddress();
		// orderType 1普通订单，其他为柜型订单
		String orderType = result.getOrderType();

		// "1".equals also handles a null orderType. Only "1" shows the ordinary route; any other
		// value, null included, shows the cabinet route.
		linear_cabinet.setVisibility("1".equals(orderType) ? View.GONE
				: View.VISIBLE);
		linear_ordinary.setVisibility("1".equals(orderType) ? View.VISIBLE
				: View.GONE);
		if ("1".equals(orderType)) {
			showOrdinary(goodsAddress, unloadAddress);

		}else {
			// The cabinet branch does not use the unload points.
			showCabinet(goodsAddress,extractAddress,returnAddress);
		}
	}

	/**
	 * 普通路线显示
	 * 
	 * @param start
	 * @param end
	 */
	private void showOrdinary(String[] start, String[] end) {

		// A null array adds no rows. The bullet prefix appears only when there is more than one
		// entry: ["A"] gives "A", while ["A","B"] gives "•A" and "•B". Rows are appended and
		// existing children are never removed, so a second call would duplicate them.
		if (start != null) {
			for (int i = 0; i < start.length; i++) {
				// The row is inflated with no parent and addView gives it the container's default
				// layout params.
				textView = (TextView) mInflater.inflate(
						R.layout.layout_textview_address, null);
				String addressText = new StringBuilder(start.length == 1 ? ""
						: "•").append(start[i]).toString();
				textView.setText(addressText);
				linear_start.addView(textView);
			}
		}

		if (end != null) {
			for (int i = 0; i < end.length; i++) {
				textView = (TextView) mInflater.inflate(
						R.layout.layout_textview_address, null);
				String addressText = new StringBuilder(end.length == 1 ? ""
						: "•").append(end[i]).toString();

				textView.setText(addressText);
				linear_end.addView(textView);
			}
		}
	}

	/**
	 * 柜型路线显示
	 * 
	 * @param goodsAddress 装货点
	 * @param extractAddress 提资地址
	 * @param returnAddress 返空地址
	 */
	private void showCabinet(String[] goodsAddress, String extractAddress,
			String returnAddress) {

		// The null check sits in the loop condition, so a null array just skips the loop.
		for (int i = 0; goodsAddress != null && i < goodsAddress.length; i++) {
			textView = (TextView) mInflater.inflate(
					R.layout.layout_textview_address, null);
			String addressText = new StringBuilder(goodsAddress.length == 1 ? ""
					: "•").append(goodsAddress[i]).toString();

			textView.setText(addressText);
			linear_loading_address.addView(textView);
		}
		// These addresses are set without a check; a null value leaves the text empty.
		tv_extract_address.setText(extractAddress);
		tv_return_address.setText(returnAddress);

	}

	@OnClick(R.id.tv_comment_issue)
	public void commentIssue(View v) {

		String content = et_content.getText().toString();
		float rating = ActivityOrderComment$rating.getRating();
		// The cast truncates half stars, so 3.5 is sent as 3 and 0.5 counts as 0.
		int score = (int) rating;
		// The text is checked before the rating, so when both are missing only the missing-comment
		// message is shown.
		if (!MethodUtil.isStringNotNull(content)) {
			MethodUtil.showToast(CommentIssueActivity.this, "您还未输入评语");
		} else if (score <= 0) {
			MethodUtil.showToast(CommentIssueActivity.this, "请选择满意度");
		} else {

			// The score is sent as a decimal string, so 4 stars becomes "4". handler is passed
			// along for the reply, which handleMessage below handles.
			WebServiceData.evaluateOrder(handler, mContext,
					result.getOrderId(), content, score + "");
		}

	}

	/**
	 * None of the three switch callbacks does anything on this screen.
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

	@Override
	protected String getActivityName() {
		return CommentIssueActivity.class.getName();
	}

	/**
	 * Created while the activity is constructed, so the handler is tied to that thread's looper
	 * and handleMessage runs there; any what value other than -1 and 1 is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
				break;
			case 1:

				// This local result hides the order field of the same name. A result code of 0
				// means success, and any other code shows the server's description.
				ResultBase result = JSONUtil.parseToJavaBean(msg.obj,
						ResultBase.class);
				switch (result.getResult()) {
				case 0:
					MethodUtil.showToast(CommentIssueActivity.this, "评论成功");
					Intent intent = new Intent();
					// The caller reads this pageIndex; 3 is the value this screen sends.
					intent.putExtra("pageIndex", 3);
					// CommentManageActivity only refreshes on RESULT_OK with non-null data.
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					MethodUtil
							.showToast(CommentIssueActivity.this, result.getDescription());
					break;
				}
				break;

			}
		}

	};
}
