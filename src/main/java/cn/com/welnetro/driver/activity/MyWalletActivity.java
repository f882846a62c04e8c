/*
 * Shows the driver's wallet: the balance, the performance amount, and a chart with one line for
 * expenditure and one for income. processExtra registers a broadcast receiver and seeds the
 * balance and pay-password flag from the "customerInfo" extra. initWidgets requests the account
 * balance with handler as the callback. The handler's success branch calls initData, which fills
 * the texts, collects the chart points and draws the chart. After that the receiver changes the
 * shown balance step by step. The buttons open the recharge, detail, withdraw and password
 * screens.
 */
package cn.com.welnetro.driver.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.business.JSONUtil;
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
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.webservice.WebServiceData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseChildActivityWithoutTitleBar {
    /**
     * Set to this in doSetContentView and used for the web call, toasts and navigation.
     */
    private Context mContext;
    /**
     * Stays 1000 unless initData finds a largest amount above 25; updateLineChart takes it as a
     * parameter of the same name that hides this field.
     */
    private int LINE_MAX = 1000; // 折线图最大坐标，初始值
    private static final int LINE_MIN = 0; // 折线图最小坐标
    /**
     * Dashed stroke paint for the horizontal grid lines; created in initLineChart.
     */
    private Paint mLineGridPaint;
    @Bind(R.id.tv_balance)
    public TextView tv_balance;
    @Bind(R.id.tv_performance_gold)
    public TextView tv_performance_gold;

    /**
     * Copied from customerInfo. It stays 0 when that extra is absent, and 0 sends setPas to the
     * create-password screen.
     */
    private int payPwdFlag;


    /**
     * Looked up in initLineChart, so updateLineChart must not run before it.
     */
    private LineChartView mLineChart;

    /**
     * 折线图动画
     */
    private static int mCurrOverlapOrder[];
    /**
     * The mCurr values feed getAnimation(true) and the mOld values feed getAnimation(false);
     * initWidgets assigns all of them. Because they are static, every instance of this activity
     * shares them.
     */
    private static float mCurrOverlapFactor;
    private static BaseEasingMethod mCurrEasing;
    private static float mCurrStartX;
    private static float mCurrStartY;
    private static int mCurrAlpha;
    private static int mOldOverlapOrder[];
    private static float mOldOverlapFactor;
    private static BaseEasingMethod mOldEasing;
    private static float mOldStartX;
    private static float mOldStartY;
    private static int mOldAlpha;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_my_wallet);
        // Must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is non-null only after registerReceiver, so this skips unregistering when
        // nothing was registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Updates the balance text when a "cn.com.welnetro.driver.money" broadcast arrives. A "type" of
     * "0" subtracts "money" from the current balance, and any other value adds it. A
     * missing "money" extra counts as 0. Broadcasts arriving before any balance is known are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            double money = intent.getDoubleExtra("money", 0);
            if (mBalance == null) {
                return;
            }
            mBalance = ("0".equals(type)) ? mBalance - money : mBalance + money;
            // The result uses the same ￥ prefix and two-decimal format
            // that initData uses.
            tv_balance.setText("￥" + new DecimalFormat("#0.00").format(mBalance));
        }
    }

    /**
     * Assigned by registerReceiver; onDestroy uses its non-null state to decide whether to
     * unregister.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private ResultCustomerInfo customerInfo;
    /**
     * Null until customerInfo supplies money or initData runs; the receiver does nothing while it
     * is null. Example: with 100.0, a broadcast with type "0" and money 20 gives 80.00, and any
     * other type gives 120.00.
     */
    private Double mBalance;

    /**
     * The two-argument call inside is Context.registerReceiver; this method only creates the
     * receiver and filters it to the single wallet action.
     */
    public void registerReceiver() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.welnetro.driver.money");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void processExtra() {
        // Registers before reading extras. If customerInfo is null, payPwdFlag stays 0 and
        // mBalance stays null.
        registerReceiver();
        customerInfo = (ResultCustomerInfo) getIntent().getSerializableExtra("customerInfo");
        if (customerInfo != null) {
            payPwdFlag = customerInfo.getPayPwdFlag();
            mBalance = customerInfo.getMoney();
        }
    }

    @Override
    protected void initWidgets() {
        // The reply is delivered to handler as a Message; msg.what 1 carries the reply body and -1
        // signals a network failure.
        WebServiceData.getAccountBalance(mContext, handler);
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

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.tv_detail)
    public void detail(View view) {
        // Each navigation here goes through IntentUtil with the stored activity context.
        IntentUtil.gotoActivity(mContext, new Intent(), PaymentDetailActivity.class);
    }

    @OnClick(R.id.tv_withdraw)
    public void withdraw(View view) {
        Intent intent = new Intent();
        // Passes customerInfo on unchanged, null included when this screen received none.
        intent.putExtra("customerInfo", customerInfo);
        IntentUtil.gotoActivity(mContext, intent, WithdrawsCashActivity.class);
    }

    @OnClick(R.id.tv_recharge)
    public void recharge(View view) {
        IntentUtil.gotoActivity(mContext, new Intent(), RechargeActivity.class);
    }

    @OnClick(R.id.tv_transaction_setting)
    public void setPas(View view) {
        // 0 opens the screen that sets a first payment password; any other flag opens the
        // change-password screen.
        if (payPwdFlag == 0) {
            Intent intent = new Intent(this, PaymentPasswordActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PaymentUpdatePasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 创建折线图
     */
    private void initLineChart() {
        // Creates a new grid paint each time it is called; initData calls it right before
        // updateLineChart.
        mLineChart = (LineChartView) findViewById(R.id.linechart);

        mLineGridPaint = new Paint();
        mLineGridPaint.setColor(Color.parseColor("#F4F3F3"));
        // Dashes of 5 px drawn and 5 px skipped, starting with no phase offset.
        mLineGridPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        mLineGridPaint.setStyle(Paint.Style.STROKE);
        mLineGridPaint.setAntiAlias(true);
        mLineGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
    }

    /**
     * 更新折线图数据
     */
    private void updateLineChart(List<String> lineLabels, List<Float> lineValues, List<Float> lineValues2, int LINE_MAX) {
        // Clears earlier chart data so each call draws only the sets added below. The income set
        // is added first with a 3 dp line, then the expenditure set with a 1 dp line. Both span
        // label indices 0 to lineLabels.size() - 1.
        mLineChart.reset();
        // lineValues2为收入数据
        LineSet dataSet = new LineSet();
        dataSet.addPoints(lineLabels, lineValues2);
        dataSet.setDots(true)
                .setDotsColor(getResources().getColor(R.color.base))
                .setDotsRadius(Tools.fromDpToPx(0))
                .setDotsStrokeThickness(Tools.fromDpToPx(2))
                .setDotsStrokeColor(getResources().getColor(R.color.bg_expenditure))
                .setLineColor(getResources().getColor(R.color.bg_expenditure))
                .setLineThickness(Tools.fromDpToPx(3))
                .beginAt(0)
                .endAt(lineLabels.size() - 1);
        mLineChart.addData(dataSet);

        // lineValues为支出数据
        LineSet dataSet1 = new LineSet();
        dataSet1.addPoints(lineLabels, lineValues);
        dataSet1.setDots(true)
                .setDotsColor(getResources().getColor(R.color.base))
                .setDotsRadius(Tools.fromDpToPx(0))
                .setDotsStrokeThickness(Tools.fromDpToPx(2))
                .setDotsStrokeColor(getResources().getColor(R.color.bg_income))
                .setLineColor(getResources().getColor(R.color.bg_income))
                .setLineThickness(Tools.fromDpToPx(1)).beginAt(0)
                .endAt(lineLabels.size() - 1);
        mLineChart.addData(dataSet1);

        // The step is rounded up after the 1.1 factor. For LINE_MAX 1000:
        // 1000/5=200, 200*1.1=220, so the axis top is 1100 with a step of 220. This keeps the top
        // about 10% above the maximum and splits it into five equal steps.
        int md = (int) Math.ceil(LINE_MAX * 11 / 50.0);
        int md_1 = md * 5;

        mLineChart.setBorderSpacing(Tools.fromDpToPx(4))
                .setGrid(ChartView.GridType.HORIZONTAL, mLineGridPaint) // 设置网格线
                .setXAxis(false) // 设置横坐标
                .setXLabels(AxisController.LabelPosition.OUTSIDE) // 设置横坐标文字位置
                .setYAxis(false) // 设置竖坐标
                .setYLabels(AxisController.LabelPosition.OUTSIDE) // 设置竖坐标文字位置
                .setAxisBorderValues(LINE_MIN, md_1, md_1 / 5) // 纵轴分为五格
                .setLabelsFormat(new DecimalFormat("0"))
                .show(getAnimation(true));
    }

    /**
     * true builds the animation from the mCurr values and false from the mOld values; only true is
     * used in this class.
     */
    private Animation getAnimation(boolean newAnim) {
        return (newAnim) ? new Animation().setAlpha(mCurrAlpha).setEasing(mCurrEasing).setOverlap(mCurrOverlapFactor, mCurrOverlapOrder).setStartPoint(mCurrStartX,
                mCurrStartY) : new Animation().setAlpha(mOldAlpha).setEasing(mOldEasing).setOverlap(mOldOverlapFactor, mOldOverlapOrder)
                .setStartPoint(mOldStartX, mOldStartY);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    ResultWalletGetAccountBalance resultWalletGetAccountBalance = JSONUtil.parseToJavaBean(msg.obj,
                            ResultWalletGetAccountBalance.class);
                    // Only result 0 updates the screen; any other result code is ignored with no
                    // message shown.
                    switch (resultWalletGetAccountBalance.getResult()) {
                        case 0:// 获取成功

                            initData(resultWalletGetAccountBalance);

                            break;
                        default:
                            break;
                    }
                    break;
                case -1:
                    // Shown only for msg.what -1; other what values fall through silently.
                    MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * initData appends to these three lists without clearing them, so they build up if it runs
     * more than once.
     */
    private List<String> lineLabels = new ArrayList<String>(); // x轴坐标
    private List<Float> lineValues = new ArrayList<Float>(); // 支出数据
    private List<Float> lineValues2 = new ArrayList<Float>(); // 收入数据

    /**
     * Labels come only from the expenditure list, and income values are paired with them by index.
     * The balance text and mBalance are set whether or not the chart data is present.
     */
    private void initData(ResultWalletGetAccountBalance resultWalletGetAccountBalance) {
        List<Double> balanceMoneys = new ArrayList<Double>();

        DecimalFormat df = new DecimalFormat("#0.00");
        tv_balance.setText("￥" + df.format(resultWalletGetAccountBalance.getMoney()));
        mBalance = resultWalletGetAccountBalance.getMoney();
        tv_performance_gold.setText("￥" + df.format(resultWalletGetAccountBalance.getPerformance()));

        List<ExpenditureDatas> list_a = resultWalletGetAccountBalance.getExpenditureDatas();// 支出
        List<IncomeDatas> list_b = resultWalletGetAccountBalance.getIncomeDatas();// 收入

        // If either list is null, only the two texts are updated and no chart is built.
        if (list_a != null && list_b != null) {
            for (int i = 0; i < list_a.size(); i++) {
                balanceMoneys.add(list_a.get(i).getBalanceMoney());
                // Drops the first five characters of the time, so a value shaped like YYYY-MM-DD
                // becomes MM-DD.
                lineLabels.add(list_a.get(i).getBalanceTime().substring(5, list_a.get(i).getBalanceTime().length()));
                lineValues.add((float) list_a.get(i).getBalanceMoney());
            }

            for (int y = 0; y < list_b.size(); y++) {
                balanceMoneys.add(list_b.get(y).getBalanceMoney());
                lineValues2.add((float) list_b.get(y).getBalanceMoney());
            }
            // When both lists are empty, the maximum counts as 0.
            double temp = balanceMoneys.isEmpty() ? 0 : Collections.max(balanceMoneys);
            // Example: a largest amount of 300.7 truncates to LINE_MAX 300, which gives an axis
            // top of ceil(66.0) * 5 = 330. A largest amount of 20 leaves LINE_MAX at 1000.
            if (temp > 25) {
                LINE_MAX = (int) temp;
            }

            initLineChart();
            // The blank label and the two zero points are added after the maximum is taken, so
            // they do not change the axis range.
            lineLabels.add("");
            lineValues.add((float) 0);
            lineValues2.add((float) 0);

            updateLineChart(lineLabels, lineValues, lineValues2, LINE_MAX);
        }
    }

    @Override
    protected String getActivityName() {
        return MyWalletActivity.class.getName();
    }
}
