/*
 * Shows one pushed order offer to the driver and lets them grab it, quote for it or dismiss it.
 * The order arrives as a serialized PushEntity extra read in processExtra. initWidgetsAndData then
 * fills the views from its content, using a container layout when orderType is "0" and an ordinary
 * layout for any other value, and picks the price text from payType and priceType. The grab image
 * either asks the server whether a quote is allowed and opens QuotedPriceActivity, or asks for
 * confirmation and posts a grab request; the other image just finishes. A 20-second CountDownTimer
 * shows the seconds left and then closes the screen, and onDestroy cancels it.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.microchat.PushEntity;
import cn.com.welnetro.driver.microchat.PushEntityContent;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.ResultGrabOrder;
import cn.com.welnetro.driver.model.ResultOfferPrice;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.CustomDialog;

/**
 * Registered with BaseApplication when its content view is set, and anchored to the bottom of its
 * window by setWindowPosition once the data is shown.
 */
public class PushGrabbedActivity extends BaseChildActivityWithoutTitleBar {

	private TextView tv_time_info;
	private TextView txt_goods_name;
	private TextView tv_company_name;
	private RelativeLayout rl_pt_transport_type;
	private TextView tv_pt_transport_type;
	private TextView tv_yunshu_type;
	private TextView tv_baoguan;
	private LinearLayout ll_jzx;
	private LinearLayout ll_pt;
	private TextView tv_volume;
	private TextView tv_heavy;
	private TextView tv_countprice;
	private TextView tv_pt_volume;
	private ImageView img_grabbled;
	private ImageView img_not_grabbed;
	private TextView tv_book_adress;
	private TextView tv_book_rerutn_adress;
	private LinearLayout linear_ordinary;// 普车
	private LinearLayout linear_cabinet;// 柜车
	private LinearLayout linear_loading_address;// 装货地址
	private TextView tv_extract_address;// 提货地址
	private TextView tv_return_address;// 返回地址
	private TextView tv_exception_type;
	private RelativeLayout rl_pt_car_length;
	private TextView tv_pt_car_length;
	private RelativeLayout rl_zhuan_guan;
	private TextView tv_zhuan_guan_address;
	private TextView tv_remrak;
	private TextView second_count;

	private TextView tv_star;
	private TextView tv_end;
	private TextView load_or_unload_goods;// 装货，卸货
	private TextView tv_loading_address_txt;

	private LinearLayout linear_end;
	private LinearLayout linear_start;
	/**
	 * Created and started at the end of setup and kept so onDestroy can cancel it; otherwise
	 * onFinish could still call finish after the activity is gone.
	 */
	private MyTimeCount myTimeCount; // 自动关闭计时器

	/**
	 * The received order, read by setup and by both click handlers.
	 */
	private PushEntity pushEntity;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_push_grabbed);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		// The cast expects the extra under the key "pushEntity". If it is missing, pushEntity
		// stays null, the first content lookup in initWidgetsAndData throws, and initWidgets
		// closes the activity.
		this.pushEntity = (PushEntity) this.getIntent().getSerializableExtra(
				"pushEntity");
	}

	/**
	 * Replaces pushEntity with a container import order (orderType and importExport both "0")
	 * holding sample text, three loading addresses and a three-entry exception pay string.
	 */
	private void initTestData() {
		PushEntityContent testContent = new PushEntityContent();
		testContent.setCompanyName("wfsdklfjskdjflskdj");// 公司名称
		testContent
				.setGoodsAddress(new String[] {
						"北京北京北京北京北京北京北京北京北京北京北京北京北京",
						"hhhhhhhhhhhhhhhhhhhhhhhhhhh",
						"广州广州广州广州广州广州广州广州广州广州广州广州广州广州广州" });// 装货地址
		testContent.setExtractAddress("ExtractAddress");// 提货地址
		testContent.setReturnAddress("return address");// 返回地址
		testContent.setOrderType("0");
		testContent.setImportExport("0");
		testContent
				.setBookAddress("heksdjflskdjfoijfsdlfj   book adresss idjfhgfgdfjerher4532");
		testContent
				.setBookReturnAddress("book return adress ldfkjsoierjslijgldksjsfvgbdfbgd454thdf");
		testContent.setVehicleTypeName("VehicleTypeName");
		testContent.setWeight("weight");
		testContent.setClearTransfer("clearTransfer");
		testContent.setName("name");
		testContent.setPrice("price");
		testContent.setNormalType("普货");
		testContent.setExceptionPay("1,运费;2,压车费;3,码头费;");
		this.pushEntity = new PushEntity();
		this.pushEntity.setContent(testContent);
	}

	/**
	 * "exceptionPay": "1,运费;2,压车费;3,码头费;", 显示为：运费,压车费,码头费; 如果为空，显示“无”
	 */
	private void showExceptionPayType(PushEntityContent result) {
		// Empty input shows 无 directly. Otherwise any exception thrown while formatting is caught,
		// and the view gets the empty string instead of failing setup.
		String exceptionPayType = result.getExceptionPay();
		if (MethodUtil.isEmpty(exceptionPayType)) {
			this.tv_exception_type.setText("无");
		} else {
			String preResult = "";
			try {
				preResult = formatExceptionPayType(exceptionPayType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.tv_exception_type.setText(preResult);
		}

	}

	/**
	 * 输入：1,运费;2,压车费;3,码头费; <br/>
	 * 输出：运费,压车费,码头费 <br/>
	 * 
	 * @param str
	 *            1,运费;2,压车费;3,码头费;
	 * @return 运费,压车费,码头费
	 * @throws Exception
	 */
	private String formatExceptionPayType(String str) throws Exception {
		if (str == null) {
			return "";
		}
		// Entries without a comma, or with an empty second field, are skipped rather than leaving
		// an empty slot. A trailing ';' adds no entry, because split drops trailing empty strings.
		String[] mValues = str.split(";");
		if (mValues != null) {
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < mValues.length; i++) {
				String[] temps = mValues[i].split(",");
				String temp = "";
				if (temps != null && temps.length > 1) {
					temp = temps[1];
				}
				if (MethodUtil.isStringNotNull(temp)) {
					buff.append(temp + ",");
				}
			}
			// Removes the comma appended after the last kept name. If no entry was kept, the
			// buffer is empty and this throws, which showExceptionPayType catches.
			buff.deleteCharAt(buff.length() - 1);
			return buff.toString();
		}
		return "";
	}

	/*
	 * 装货地址需要截取：去掉最后两个逗号分隔的字段
	 */
	private String extraRealGoodAddress(String goodAddressStr) throws Exception {
		// Example: "A,B,C,D" is cut at its last comma to "A,B,C", then again to "A,B". Input with
		// no comma is returned unchanged, and null or empty input becomes "".
		if (MethodUtil.isStringNotNull(goodAddressStr)) {
			if (goodAddressStr.indexOf(",") != -1) {
				String temp = goodAddressStr.substring(0,
						goodAddressStr.lastIndexOf(","));
				// With exactly one comma, the first cut leaves no comma, lastIndexOf returns -1
				// and substring throws; callers catch this and show an empty address.
				temp = temp.substring(0, temp.lastIndexOf(","));
				goodAddressStr = temp;
			}
		} else {
			goodAddressStr = "";
		}
		return goodAddressStr;
	}

	@Override
	protected void initWidgets() {
		// Any exception while binding or filling the views, such as absent content, finishes the
		// activity instead of leaving a half-filled screen.
		try {
			initWidgetsAndData();
		} catch (Exception e) {
			closeActivity();
			e.printStackTrace();
		}
	}

	private void initWidgetsAndData() throws Exception {
		// Receives the remaining whole seconds written by MyTimeCount.onTick.
		this.second_count = (TextView) findViewById(R.id.second_count);// 计时

		this.tv_time_info = (TextView) findViewById(R.id.tv_time_info);
		this.txt_goods_name = (TextView) findViewById(R.id.txt_goods_name);
		this.tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		this.rl_pt_transport_type = (RelativeLayout) findViewById(R.id.rl_pt_transport_type);
		this.tv_pt_transport_type = (TextView) findViewById(R.id.tv_pt_transport_type);
		this.tv_yunshu_type = (TextView) findViewById(R.id.tv_yunshu_type);
		this.tv_baoguan = (TextView) findViewById(R.id.tv_baoguan);

		this.ll_jzx = (LinearLayout) findViewById(R.id.ll_jizhuangxiang);
		this.ll_pt = (LinearLayout) findViewById(R.id.ll_putong);
		this.tv_volume = (TextView) findViewById(R.id.tv_volume);
		this.tv_heavy = (TextView) findViewById(R.id.tv_heavy);
		this.tv_countprice = (TextView) findViewById(R.id.tv_countprice);
		this.tv_pt_volume = (TextView) findViewById(R.id.tv_pt_volume);
		this.img_grabbled = (ImageView) findViewById(R.id.img_qian);
		this.img_not_grabbed = (ImageView) findViewById(R.id.img_bu_qian);
		this.tv_book_adress = (TextView) findViewById(R.id.tv_book_adress);
		this.tv_book_rerutn_adress = (TextView) findViewById(R.id.tv_book_return_adress);
		this.linear_ordinary = (LinearLayout) findViewById(R.id.linear_ordinary);
		this.linear_cabinet = (LinearLayout) findViewById(R.id.linear_cabinet);
		this.linear_loading_address = (LinearLayout) findViewById(R.id.linear_loading_address);
		this.tv_extract_address = (TextView) findViewById(R.id.tv_cabinet_address);
		this.tv_return_address = (TextView) findViewById(R.id.tv_return_address);
		this.tv_star = (TextView) findViewById(R.id.tv_start);
		this.tv_end = (TextView) findViewById(R.id.tv_end);
		this.tv_exception_type = (TextView) findViewById(R.id.tv_exception_type);
		this.rl_pt_car_length = (RelativeLayout) findViewById(R.id.rl_pt_car_length);
		this.tv_pt_car_length = (TextView) findViewById(R.id.tv_pt_car_length);
		this.rl_zhuan_guan = (RelativeLayout) findViewById(R.id.rl_zhuan_guan);
		this.tv_zhuan_guan_address = (TextView) findViewById(R.id.tv_zhuan_guan_address);
		this.tv_remrak = (TextView) findViewById(R.id.tv_remrak);

		this.load_or_unload_goods = (TextView) findViewById(R.id.load_or_unload_goods);
		this.tv_loading_address_txt = (TextView) findViewById(R.id.tv_loading_address_txt);
		this.linear_end = (LinearLayout) findViewById(R.id.linear_end);
		this.linear_start = (LinearLayout) findViewById(R.id.linear_start);
		// Every later read goes through this content object, so null content throws here and setup
		// ends through initWidgets.
		PushEntityContent result = this.pushEntity.getContent();
		showRemark(result);// 备注
		String arriveTime = this.pushEntity.getContent().getArriveTime();// 到货时间
		String arriveTimeLatest = this.pushEntity.getContent()
				.getArriveTimeLatest();// 到货时间
		this.tv_time_info.setText("(最早)" + arriveTime + "\n(最晚)"
				+ arriveTimeLatest);
		this.tv_company_name.setText(""
				+ this.pushEntity.getContent().getCompanyName());// 公司名称
		this.showExceptionPayType(result);// 异常费用
		this.showZhuanGuan(result);// 转关地址
		String[] goodAddressArray = result.getGoodsAddress();// 装货地址可能有多个
		String[] unloadAddressArray = result.getUnloadAddress();// 卸货地址可能有多个
		String extractAddress = result.getExtractAddress();// 提货地址
		String returnAddress = result.getReturnAddress();// 还柜地址
		String orderType = this.pushEntity.getContent().getOrderType();// 订单类型：0
																		// 集装箱订单；1
																		// 普通订单
		if ("0".equalsIgnoreCase(orderType)) { // 集装箱订单
			// In the container branch the address label reads 卸货 for imports ("0") and 装货 for any
			// other value, including null.
			if ("0".equalsIgnoreCase(this.pushEntity.getContent()
					.getImportExport())) {// 进出口类型 0 进口；1 出口
				tv_loading_address_txt.setText("卸货");
			} else {
				tv_loading_address_txt.setText("装货");
			}
			// Container orders hide the ordinary-only rows (car length, transport type, goods
			// name) and show the container block with its container type and weight in tons.
			this.rl_pt_car_length.setVisibility(View.GONE);
			this.rl_pt_transport_type.setVisibility(View.GONE);
			this.ll_jzx.setVisibility(View.VISIBLE);
			this.ll_pt.setVisibility(View.GONE);
			this.txt_goods_name.setVisibility(View.GONE);
			this.tv_yunshu_type.setVisibility(View.GONE);
			this.tv_volume.setText(result.getContainerType());// 柜型
			this.tv_heavy
					.setText(result.getWeight() + "吨");// "14吨"
			String improtExport = result.getImportExport();
			// The customs line is left untouched when importExport is empty. Otherwise "0"
			// prefixes 进口 and any other value prefixes 出口 before the clearance text from
			// MethodUtil.getClearTransfer.
			if (MethodUtil.isStringNotNull(improtExport)) {
				if (improtExport.equals("0")) {
					this.tv_baoguan.setText("进口"
							+ MethodUtil.getClearTransfer(result
									.getClearTransfer()));
				} else {
					this.tv_baoguan.setText("出口"
							+ MethodUtil.getClearTransfer(result
									.getClearTransfer()));
				}
			}
			// Each booking address is trimmed in its own try, so a failure on one still lets the
			// other show; a failure leaves that view empty.
			String realBookAddress = "";
			try {
				realBookAddress = extraRealBookAddress(result.getBookAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.tv_book_adress.setText(realBookAddress);
			String realBookReturnAddress = "";
			try {
				realBookReturnAddress = extraRealBookAddress(result
						.getBookReturnAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.tv_book_rerutn_adress.setText(realBookReturnAddress);
			this.linear_cabinet.setVisibility(View.VISIBLE);
			this.linear_ordinary.setVisibility(View.GONE);
			// 装货地址信息
			this.linear_loading_address.removeAllViews();// 清空装货地址信息
			if (goodAddressArray != null) {
				// A single address is shown bare, while two or more are each prefixed with a
				// bullet. An empty array adds no rows.
				if (1 == goodAddressArray.length) {
					// 只有一条地址信息
					TextView textView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.layout_textview_address, null);
					String goodAddr = "";
					try {
						// Drops the last two comma-separated fields through extraRealGoodAddress;
						// if that throws, the row shows an empty string.
						goodAddr = extraRealGoodAddress(goodAddressArray[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					textView.setText(goodAddr);
					this.linear_loading_address.addView(textView);
				} else {
					for (int i = 0; i < goodAddressArray.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(this)
								.inflate(R.layout.layout_textview_address, null);
						String goodAddr = "";
						try {
							goodAddr = extraRealGoodAddress(goodAddressArray[i]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						textView.setText("•" + goodAddr);
						this.linear_loading_address.addView(textView);
					}
				}
			}
			this.tv_extract_address.setText(extractAddress);
			this.tv_return_address.setText(returnAddress);
		} else {// 普通订单 linear_ordinary
			// Ordinary orders list loading addresses in linear_start and unloading addresses in
			// linear_end; both are cleared first so rows are not duplicated.
			this.linear_start.removeAllViews();
			this.linear_end.removeAllViews();
			this.rl_pt_car_length.setVisibility(View.VISIBLE);// 普通订单时显示车长
			this.tv_pt_car_length.setText(this.pushEntity.getContent()
					.getVehicleLength() + "米");
			this.rl_pt_transport_type.setVisibility(View.VISIBLE);
			this.tv_pt_transport_type.setText(""
					+ this.pushEntity.getContent().getNormalType());// 运输类型
			this.linear_cabinet.setVisibility(View.GONE);
			this.linear_ordinary.setVisibility(View.VISIBLE);

			if (goodAddressArray != null) {
				if (goodAddressArray.length == 1) {
					TextView textView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.layout_textview_address, null);
					// StringUtil.getGoodsAddress formats the raw address, and Linkify turns phone
					// numbers in the text into tappable links.
					textView.setText(StringUtil
							.getGoodsAddress(goodAddressArray[0]));
					Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
					this.linear_start.addView(textView);
				} else {
					for (int i = 0; i < goodAddressArray.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(this)
								.inflate(R.layout.layout_textview_address, null);
						textView.setText("•"
								+ StringUtil
										.getGoodsAddress(goodAddressArray[i]));
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						this.linear_start.addView(textView);
					}
				}
			}
			if (unloadAddressArray != null) {
				if (unloadAddressArray.length == 1) {
					TextView textView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.layout_textview_address, null);
					textView.setText(StringUtil
							.getGoodsAddress(unloadAddressArray[0]));
					Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
					this.linear_end.addView(textView);
				} else {
					for (int i = 0; i < unloadAddressArray.length; i++) {
						TextView textView = (TextView) LayoutInflater.from(this)
								.inflate(R.layout.layout_textview_address, null);
						textView.setText("•"
								+ StringUtil
										.getGoodsAddress(unloadAddressArray[i]));
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						this.linear_end.addView(textView);
					}
				}
			}
			this.ll_jzx.setVisibility(View.GONE);
			this.ll_pt.setVisibility(View.VISIBLE);
			this.txt_goods_name.setVisibility(View.VISIBLE);
			this.tv_yunshu_type.setVisibility(View.VISIBLE);
			this.txt_goods_name.setText("货物名称:");
			this.tv_yunshu_type.setText(this.pushEntity.getContent().getName());// 物品名称
			this.tv_pt_volume.setText(this.pushEntity.getContent().getWeight()
					+ "吨");
		}
		String payType = this.pushEntity.getContent().getPayType();// 支付类型，2：协议
		String priceType = this.pushEntity.getContent().getPriceType();// 价格类型，0：抢单，1 询价
		// Price text precedence: payType "2" shows 以协议内容为准 whatever priceType is. Otherwise
		// priceType "0" shows the price, or "0.00" when it is empty. Any other priceType,
		// including null, shows 询价中.
		if (MethodUtil.isStringNotNull(payType)
				&& "2".equalsIgnoreCase(payType)) {
			this.tv_countprice.setText("以协议内容为准");
		} else if ("0".equalsIgnoreCase(priceType)) {
			if (MethodUtil.isStringNotNull(this.pushEntity.getContent()
					.getPrice())) {
				this.tv_countprice.setText(this.pushEntity.getContent()
						.getPrice());// 价格
			} else {
				this.tv_countprice.setText("0.00");// 价格
			}
		} else {
			this.tv_countprice.setText("询价中");// 价格
		}

		// Runs after the content is filled, so the offer sits at the bottom of the screen.
		this.setWindowPosition();

		this.img_grabbled.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The grab action depends on priceType. "1" asks the server through
				// checkGrabOrderToQuotedPrice before quoting, and "0" confirms and then grabs.
				// Other values do nothing.
				String priceType = PushGrabbedActivity.this.pushEntity
						.getContent().getPriceType();
				PushGrabbedActivity.this.pushEntity.getContent().getOrderId();
				if ("1".equalsIgnoreCase(priceType)) {
					ResultGrabOrder result = new ResultGrabOrder();
					result.setOrderId(PushGrabbedActivity.this.pushEntity
							.getContent().getOrderId());
					result.setExceptionPay(PushGrabbedActivity.this.pushEntity
							.getContent().getExceptionPay());
					checkGrabOrderToQuotedPrice(result);// 查看是否可以报价
				} else if ("0".equalsIgnoreCase(priceType)) {
					final ResultGrabOrder result = new ResultGrabOrder();
					result.setOrderId(PushGrabbedActivity.this.pushEntity
							.getContent().getOrderId());
					result.setExceptionPay(PushGrabbedActivity.this.pushEntity
							.getContent().getExceptionPay());

					// Touching outside does not close the dialog. Only 继续抢单 sends the grab
					// request; 我再想想 sends nothing.
					CustomDialog dialog = new CustomDialog(
							PushGrabbedActivity.this);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCustomTitle("提示");
					String prompt = "请您再次确认订单执行时间，取消订单可能会带来损失";
					dialog.setCustomContent("<center>" + prompt + "</center>");
					dialog.setUniqueLayoutUsable(false);
					dialog.setJudgeLayoutUsable(true);
					dialog.setPositiveButton("继续抢单",
							new CustomDialog.CustomDialogInterface() {

								@Override
								public boolean onClick() {
									grabOrder(result.getOrderId());
									return true;
								}
							});
					dialog.setNegativeButton("我再想想",
							new CustomDialog.CustomDialogInterface() {
								@Override
								public boolean onClick() {
									return true;
								}
							});
					dialog.show();
				}
			}
		});

		this.img_not_grabbed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Declining only finishes the activity; the countdown is stopped in onDestroy.
				PushGrabbedActivity.this.finish();
			}
		});

		// Counts down 20000 ms in 1000 ms ticks, giving the driver 20 seconds before the screen
		// closes itself.
		this.autoCloseActivityInCountTimes(20000);
	}

	private void showRemark(PushEntityContent result) {
		String remain = "";
		try {
			remain = getRemark(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A remark that MethodUtil.isStringNotNull rejects, or a lookup that threw, is shown as 无.
		if (!MethodUtil.isStringNotNull(remain)) {
			remain = "无";
		}
		this.tv_remrak.setText(remain);
	}

	private String getRemark(PushEntityContent result) throws Exception {
		return result.getRemark();
	}

	/**
	 * 自动关闭页面
	 * 
	 * @param milliseconds
	 *            关闭页面的时间
	 */
	private void autoCloseActivityInCountTimes(long milliseconds) {

		// The 1000 ms interval makes onTick update second_count about once a second.
		this.myTimeCount = new MyTimeCount(milliseconds, 1000, this.second_count);
		this.myTimeCount.start();
	}

	/**
	 * Countdown tied to one TextView. Each tick writes the whole seconds left, and onFinish closes
	 * the activity.
	 */
	private class MyTimeCount extends CountDownTimer {
		private TextView mTextView;

		public MyTimeCount(long millisInFuture, long countDownInterval,
				TextView showTimeTextView) {
			super(millisInFuture, countDownInterval);
			this.mTextView = showTimeTextView;
		}

		@Override
		public void onFinish() {
			PushGrabbedActivity.this.closeActivity();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so a tick with 19400 ms left shows "19".
			this.mTextView.setText("" + (millisUntilFinished / 1000));
		}
	}

	/*****
	 * 订单预约地址以 &&& 分隔，取第一段作为地址
	 */
	private String extraRealBookAddress(String bookAddress) throws Exception {
		// Example: "Road 1&&&extra" becomes "Road 1". Text without &&& is returned as is, and null
		// or empty input becomes "".
		if (MethodUtil.isStringNotNull(bookAddress)) {
			if (bookAddress.contains("&&&")) {
				bookAddress = bookAddress.split("&&&")[0];
			}
		} else {
			bookAddress = "";
		}
		return bookAddress;
	}

	private void closeActivity() {
		this.finish();
	}

	private void setWindowPosition() {
		this.getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	protected String getActivityName() {
		return PushGrabbedActivity.class.getName();
	}

	/**
	 * Posts the order id to grabOrder.json with two empty extra fields, and the callback's finish
	 * hides the loading dialog. Result 0 shows a success dialog whose button closes this screen;
	 * any other code shows the server's description and leaves the screen open.
	 */
	private void grabOrder(String orderid) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				PushGrabbedActivity.this.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				// Only the result code and description of the parsed response are used.
				ResultAuthentionLogin result = JSONUtil.parseToJavaBean(
						responseJson, ResultAuthentionLogin.class);
				switch (result.getResult()) {
				case 0: {
					CustomDialog dialog = new CustomDialog(
							PushGrabbedActivity.this);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCustomTitle("提示");
					String prompt = "抢单成功！";
					dialog.setCustomContent("<center>" + prompt + "</center>");
					dialog.setUniqueLayoutUsable(true);
					dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {

						@Override
						public boolean onClick() {
							PushGrabbedActivity.this.close();
							return false;
						}
					});
					dialog.show();
					break;
				}
				default: {
					CustomDialog failDialog = new CustomDialog(
							PushGrabbedActivity.this);
					failDialog.setCanceledOnTouchOutside(false);
					failDialog.setCustomTitle("提示");
					failDialog.setCustomContent("<center>"
							+ result.getDescription() + "</center>");
					failDialog.setJudgeLayoutUsable(false);
					failDialog.setUniqueLayoutUsable(true);
					failDialog
							.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {

								@Override
								public boolean onClick() {
									return false;
								}
							});
					failDialog.show();
					break;
				}
				}
			}
		});
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/order/grabOrder.json",
				RequestData.postGrabOrderByOrderId(orderid, "", ""));
		// Shows the loading dialog that finish() in the callback hides.
		this.showLoadingDialog(true);
	}

	/**
	 * 
	 * 转关
	 * 
	 * @param result
	 */
	private void showZhuanGuan(PushEntityContent result) {

		// customs stays "" when result is null. When customs text is present the row shows it, and
		// if ifElecShut is 1 the text is replaced by an HTML version with a red 需要电子关锁 tag.
		String customs = "";
		if (result != null) {
			customs = result.getCustoms();
		}
		if (MethodUtil.isStringNotNull(customs)) {
			this.rl_zhuan_guan.setVisibility(View.VISIBLE);
			int ifElecShut = result.getIfElecShut();// 1代表需要电子关锁
			this.tv_zhuan_guan_address.setText(customs);
			if (1 == ifElecShut) {
				this.tv_zhuan_guan_address.setText(Html.fromHtml(customs
						+ " [<font color='red'>" + "需要电子关锁" + "</font>]"));
			}
		} else {
			this.rl_zhuan_guan.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks checkGrabOrder.json whether this order may be quoted. Code 0 opens QuotedPriceActivity
	 * with the ResultGrabOrder (order id and exception pay) as the "grabOrder" extra. Code 1 shows
	 * the server description in a one-button dialog, and any other code shows it as a toast. This
	 * screen stays open in every case.
	 */
	private void checkGrabOrderToQuotedPrice(final ResultGrabOrder result) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				PushGrabbedActivity.this.hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultOfferPrice result2 = JSONUtil.parseToJavaBean(
						responseJson, ResultOfferPrice.class);
				switch (result2.getResult()) {
				case 0: {
					Intent intent = new Intent(PushGrabbedActivity.this,
							QuotedPriceActivity.class);
					intent.putExtra("grabOrder", result);
					PushGrabbedActivity.this.startActivity(intent);
					break;
				}
				case 1: {
					CustomDialog dialog = new CustomDialog(
							PushGrabbedActivity.this);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCustomTitle("提示");
					String prompt = result2.getDescription();
					dialog.setCustomContent("<center>" + prompt + "</center>");
					dialog.setJudgeLayoutUsable(false);
					dialog.setUniqueLayoutUsable(true);
					dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {

						@Override
						public boolean onClick() {
							return false;
						}
					});
					dialog.show();
					break;
				}
				default: {
					MethodUtil.showToast(PushGrabbedActivity.this,
							result2.getDescription());
					break;
				}
				}
			}
		});
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/order/checkGrabOrder.json",
				RequestData.postOfferPriceByOrderId(result.getOrderId()));
		this.showLoadingDialog(true);
	}

	/**
	 * Public counterpart of closeActivity, called from the grab success dialog.
	 */
	public void close() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Null when setup failed before the timer was created. Cancelling stops onFinish from
		// calling finish after the activity is destroyed.
		if (this.myTimeCount != null) {
			this.myTimeCount.cancel();
		}
		super.onDestroy();
	}
}
