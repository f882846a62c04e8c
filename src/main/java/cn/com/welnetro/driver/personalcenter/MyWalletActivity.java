/*
 * Shows the wallet: the balance, the performance amount and a two-line chart of expenditure and
 * income. processExtra registers a broadcast receiver and seeds the balance from the customerInfo
 * extra. initWidgets wires the navigation buttons, sets the chart animation values and starts the
 * balance request. A successful response overwrites the balance, fills the label and value lists
 * and draws the chart. Broadcasts with the money action then adjust the balance shown on screen.
 * The receiver is unregistered in onDestroy.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.chartview.Animation;
import cn.com.welnetro.driver.chartview.AxisController;
import cn.com.welnetro.driver.chartview.BaseEasingMethod;
import cn.com.welnetro.driver.chartview.ChartView;
import cn.com.welnetro.driver.chartview.LineChartView;
import cn.com.welnetro.driver.chartview.LineSet;
import cn.com.welnetro.driver.chartview.QuintEaseOut;
import cn.com.welnetro.driver.chartview.Tools;
import cn.com.welnetro.driver.model.ExpenditureDatas;
import cn.com.welnetro.driver.model.IncomeDatas;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.ResultWalletGetAccountBalance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyWalletActivity extends BaseChildActivityWithoutTitleBar {
	private TextView tv_performance_gold, tv_balance, tv_detail;
	private LineChartView mLineChart;
	private Paint mLineGridPaint;
	/**
	 * These animation settings are static, so every instance shares them; initWidgets assigns them
	 * and getAnimation reads them.
	 */
	private static int mCurrAlpha;
	private static int[] mCurrOverlapOrder;
	private static float mCurrOverlapFactor;
	private static BaseEasingMethod mCurrEasing;
	private static float mCurrStartX;
	private static float mCurrStartY;
	private static int mOldAlpha;
	private static int[] mOldOverlapOrder;
	private static float mOldOverlapFactor;
	private static BaseEasingMethod mOldEasing;
	private static float mOldStartX;
	private static float mOldStartY;
	private ResultCustomerInfo customerInfo;
	//支付密码标记
	private int payPwdFlag;
	private static final int LINE_MIN = 0;
	/**
	 * Top value passed to the chart; it keeps 1000 unless the largest amount in the response is
	 * above 25.
	 */
	private int LINE_MAX = 1000;
	/**
	 * Labels come only from the expenditure entries, so the income values are paired with them by
	 * index.
	 */
	private List<String> lineLabels = new ArrayList<String>();
	private List<Float> lineValues = new ArrayList<Float>();// 支出
	private List<Float> lineValues2 = new ArrayList<Float>();// 收入
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Seeded from the extra, replaced by the server balance in initData, then shifted by each
	 * broadcast.
	 */
	private double currentMoney;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_my_wallet);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only when a receiver was created in processExtra.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	
	public void registerReceiver() {
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Senders must use exactly this action string for the balance to be updated.
		intentFilter.addAction("cn.com.welnetro.driver.money");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	public class MyBroadcastReceiver extends BroadcastReceiver {
		public static final String TAG = "MyBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// newmoney starts as a subtraction, so "0", a missing type or any other value
			// subtracts, and only "1" adds; a missing money extra is 0 and leaves the balance
			// unchanged. Example: balance 100, type "1", money 20 gives 120.
			String type = intent.getStringExtra("type");
			double money = intent.getDoubleExtra("money", 0);
			// Each broadcast is applied to the balance last known to this screen.
			double oldmoney = currentMoney;
			double newmoney=oldmoney-money;
			if("0".equalsIgnoreCase(type)){
				newmoney=oldmoney-money;
			}else if("1".equalsIgnoreCase(type)){
				newmoney=oldmoney+money;
			}
			currentMoney = newmoney;
			// Two decimals are always shown, so 120 is displayed as ￥120.00.
			tv_balance.setText("￥" + new DecimalFormat("#0.00").format(newmoney));
		}
	}
	

	@Override
	protected void processExtra() {
		// The receiver is registered before the extra is read; with no customerInfo extra,
		// payPwdFlag and currentMoney stay 0.
		registerReceiver();
		customerInfo = (ResultCustomerInfo) this.getIntent().getSerializableExtra(
				"customerInfo");
		if(customerInfo!=null){
			payPwdFlag = customerInfo.getPayPwdFlag();
			currentMoney = customerInfo.getMoney();
		}
		
	}

	@Override
	protected void initWidgets() {
		tv_balance = (TextView) this.findViewById(R.id.tv_balance);
		tv_performance_gold = (TextView) this
				.findViewById(R.id.tv_performance_gold);
		// Started while the views are being set up, so the response can write to tv_balance and
		// tv_performance_gold.
		postWalletGetAccountBalance();
		this.findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MyWalletActivity.this.finish();

					}
				});
		this.findViewById(R.id.tv_detail).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MyWalletActivity.this,
								PaymentDetailActivity.class);
						startActivity(intent);
					}
				});
		this.findViewById(R.id.tv_withdraw).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MyWalletActivity.this,
								WithdrawsCashActivity.class);
						// Passes customerInfo as it came in, which may be null when the extra was
						// absent.
						intent.putExtra("customerInfo", customerInfo);
						startActivity(intent);
					}
				});
		this.findViewById(R.id.tv_recharge).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MyWalletActivity.this,
								RechargeActivity.class);
						startActivity(intent);
					}
				});
		this.findViewById(R.id.tv_transaction_setting).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if(payPwdFlag==0){
							//入口一：钱包界面中设置支付密码
							Intent intent = new Intent(MyWalletActivity.this,
									PaymentPasswordActivity.class);
							startActivity(intent);
						}else{
							//入口二：钱包界面修改支付密码
							Intent intent = new Intent(MyWalletActivity.this,
									PaymentUpdatePasswordActivity.class);
							startActivity(intent);
						}
					}
				});

		// getAnimation(true) reads these values when the chart is drawn after the balance
		// response.
		mCurrOverlapFactor = 1;
		mCurrEasing = new QuintEaseOut();
		mCurrStartX = -1;
		mCurrStartY = 0;
		mCurrAlpha = -1;
		mOldOverlapFactor = 1;
		mOldEasing = new QuintEaseOut();
		mOldStartX = -1;
		mOldStartY = 0;
		mOldAlpha = -1;

	}

	/**
	 * Dashed grid paint with 5-pixel dashes and 5-pixel gaps and a 0.75 dp stroke, passed to the
	 * chart in updateLineChart.
	 */
	private void initLineChart() {
		mLineChart = (LineChartView) findViewById(R.id.linechart);
		mLineGridPaint = new Paint();
		mLineGridPaint.setColor(Color.parseColor("#F4F3F3"));
		mLineGridPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		mLineGridPaint.setStyle(Paint.Style.STROKE);
		mLineGridPaint.setAntiAlias(true);
		mLineGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
	}

	/**
	 * Clears the chart and adds two sets: valuesList2 with a 3 dp line first, then valuesList1
	 * with a 1 dp line. Both span indices 0 to lableList.size() - 1.
	 */
	private void updateLineChart(List<String> lableList,
			List<Float> valuesList1, List<Float> valuesList2, int maxNumber) {
		mLineChart.reset();

		LineSet dataSet = new LineSet();
		dataSet.addPoints(lableList, valuesList2);
		dataSet.setDots(true)
				.setDotsColor(getResources().getColor(R.color.base))
				.setDotsRadius(Tools.fromDpToPx(0))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(getResources().getColor(R.color.bg_expenditure))
				.setLineColor(getResources().getColor(R.color.bg_expenditure))
				.setLineThickness(Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lableList.size() - 1);
		mLineChart.addData(dataSet);
		LineSet dataSet1 = new LineSet();
		dataSet1.addPoints(lableList, valuesList1);
		dataSet1.setDots(true)
				.setDotsColor(getResources().getColor(R.color.base))
				.setDotsRadius(Tools.fromDpToPx(0))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(getResources().getColor(R.color.bg_income))
				.setLineColor(getResources().getColor(R.color.bg_income))
				.setLineThickness(Tools.fromDpToPx(1)).beginAt(0)
				.endAt(lableList.size() - 1);
		mLineChart.addData(dataSet1);

		// The step is rounded up after the 10% headroom. Example: maxNumber 1000 gives
		// 1000/5 = 200, 200 * 1.1 = 220, so the axis runs 0 to 1100 in steps of 220.
		int j = (int) Math.ceil(maxNumber * 11 / 50.0);
		// The axis top is five steps, so the step passed as i / 5 is exactly j.
		int i = j * 5;
		mLineChart.setBorderSpacing(Tools.fromDpToPx(4)).setGrid(ChartView.GridType.HORIZONTAL, mLineGridPaint).setXAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE).setYAxis(false).setYLabels(AxisController.LabelPosition.OUTSIDE)
				.setAxisBorderValues(LINE_MIN, i, i / 5).setLabelsFormat(new DecimalFormat("0"))
				.show(getAnimation(true));
	}

	/**
	 * true uses the mCurr settings and false the mOld settings.
	 */
	private Animation getAnimation(boolean newAnim) {
		return newAnim ? new Animation().setAlpha(mCurrAlpha)
				.setEasing(mCurrEasing)
				.setOverlap(mCurrOverlapFactor, mCurrOverlapOrder)
				.setStartPoint(mCurrStartX, mCurrStartY) : new Animation()
				.setAlpha(mOldAlpha).setEasing(mOldEasing)
				.setOverlap(mOldOverlapFactor, mOldOverlapOrder)
				.setStartPoint(mOldStartX, mOldStartY);
	}

	/**
	 * 钱包账户余额查询接口
	 */
	private void postWalletGetAccountBalance() {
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
				ResultWalletGetAccountBalance result = (ResultWalletGetAccountBalance) JSONUtil
						.parseToJavaBean(responseJson,
								ResultWalletGetAccountBalance.class);
				// A non-zero result is ignored, so the balance seeded from the extra stays on
				// screen and no chart is drawn.
				switch (result.getResult()) {
				case 0:
					initData(result);
					break;

				default:

					break;
				}

			}
		});

		mTask.requestDataByPostHttps(
				this,
				"/AppApi/authen/wallet/getAccountBalance.json",
				RequestData.postWalletGetAccountBalance());
		showLoadingDialog(true);
	}

	private void initData(ResultWalletGetAccountBalance result) {
		DecimalFormat format = new DecimalFormat("#0.00");
		// From here on, broadcasts adjust the server balance rather than the value from the extra.
		currentMoney = result.getMoney();
		tv_balance.setText("￥" + format.format(result.getMoney()));
		tv_performance_gold.setText("￥" + result.getPerformance());
		List<Double> moneyList = new ArrayList<Double>();
		List<ExpenditureDatas> expenditureDatas = result.getExpenditureDatas();
		List<IncomeDatas> incomeDatas = result.getIncomeDatas();
		// When either list is null, the balance and performance texts are already set, but the
		// chart is never built.
		if (expenditureDatas == null || incomeDatas == null) {
			return;
		}
		for (int i = 0; i < expenditureDatas.size(); i++) {
			moneyList.add(expenditureDatas.get(i).getBalanceMoney());
			// substring(5) drops the first five characters of the time string, so a ten-character
			// value keeps its last five; a value shorter than five characters throws.
			lineLabels
					.add(expenditureDatas
							.get(i)
							.getBalanceTime()
							.substring(5,
									expenditureDatas.get(i).getBalanceTime()
											.length()));
			lineValues.add((float) expenditureDatas.get(i).getBalanceMoney());
		}
		for (int a = 0; a < incomeDatas.size(); a++) {
			moneyList.add(incomeDatas.get(a).getBalanceMoney());
			lineValues2.add((float) incomeDatas.get(a).getBalanceMoney());
		}
		// If both lists are empty, max is 0 and the default axis is kept.
		double max = moneyList.isEmpty() ? 0 : Collections.max(moneyList);
		// Example: a largest amount of 480.7 sets LINE_MAX to 480, so the axis runs 0 to 530 in
		// steps of 106; at 25 or below, 1000 is kept.
		if (max > 25) {
			LINE_MAX = (int) max;
		}
		initLineChart();
		// Appends one more point with a blank label and a value of 0 to each list before drawing.
		lineLabels.add("");
		lineValues.add(0f);
		lineValues2.add(0f);
		updateLineChart(lineLabels, lineValues, lineValues2, LINE_MAX);
	}

	/**
	 * Returns the fully qualified class name of this activity.
	 */
	protected String getActivityName() {
		return MyWalletActivity.class.getName();
	}
	


}
