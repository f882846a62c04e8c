/*
 * Home screen for the driver app. It binds the views, registers itself with BaseApplication and
 * finishes any GuideActivity still open, then uploads the previous error log, starts location, and
 * sends web requests whose replies come back as Messages to handler. handler dispatches on
 * msg.what to parse methods that fill in the weather, the unread badges and the scrolling grab
 * list. A location fix and a city picked in CityListActivity both set realCityName, show it
 * truncated, request weather and stop location. The two gated rows set enterFlag before requesting
 * customer info, and parseValidate reads that flag to choose the next screen.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.UnReadMsgCount;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.view.LayoutAdvertisement;
import cn.com.welnetro.driver.view.ScrollText;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilio.cdcutils.method.LogMgr;
import com.zalvilio.cdcutils.method.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseChildActivity {

	/**
	 * These fields are assigned directly by MainActivity$$ViewBinder, so they must not be private.
	 */
	@Bind(R.id.rl_orderSet)
	public RelativeLayout rl_orderSet;
	@Bind(R.id.rl_taskofcar)
	public RelativeLayout rl_taskofcar;
	@Bind(R.id.rl_orderManager)
	public RelativeLayout rl_orderManager;
	@Bind(R.id.rl_message)
	public RelativeLayout rl_message; // 消息管理
	@Bind(R.id.rl_grabbed)
	public LinearLayout rl_grabbed;// 抢单

	/**
	 * Shows the unread count minus the task-of-car count, and is hidden when that difference is
	 * zero or less.
	 */
	@Bind(R.id.tv_msg_num)
	public TextView msg_unread_count;
	// 赛车任务未读消息数
	@Bind(R.id.tv_taskofcar_num)
	public TextView tv_taskofcar_num;

	@Bind(R.id.temperature)
	public TextView weather_temperature; // 温度
	@Bind(R.id.weather_info)
	public TextView weather_info; // 天气状况
	@Bind(R.id.weather_image)
	public ImageView weather_img; // 天气图片


	/**
	 * Shows either the list of grab results or a single placeholder line that is kept still.
	 */
	@Bind(R.id.text_scrolltext)
	public ScrollText scroll_text; // 抢单消息显示
	
	@Bind(R.id.layout_advertisement)
	public LayoutAdvertisement layoutAdvertisement;//广告

	private static final String TAG = "MainActivity";
	// 声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	// 声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Written by the location listener or by the city picker result, then passed to the weather
	 * request.
	 */
	private String realCityName;// 当前所在位置
	/**
	 * Same object as this; set in doSetContentView, and later read by the handler callbacks and
	 * dialog buttons.
	 */
	private Context mContext;
	/** 新手验证中心数据 **/
	private ResultCustomerInfo customerInfo;
	/** 未读消息 **/
	private UnReadMsgCount unReadMsgCount;

	// 1 表示赛车任务 2 表示抢单
	private int enterFlag = 0;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_main);

		// Adding this activity to BaseApplication.activities is what makes it visible to the same
		// list that the loop below walks.
		BaseApplication.addActivity(this);

		// 注册Butterknife
		ButterKnife.bind(this);
		// Assigned before any request is sent, because every WebServiceData call and toast in this
		// class uses mContext.
		mContext = this;
		// 关闭启动页面
		List<Activity> activities = BaseApplication.activities;
		for (Activity ac : activities) {
			if (ac instanceof GuideActivity) {
				ac.finish();
			}
		}
	}

	/**
	 * The try around the log upload lets location and the web requests still start if reading or
	 * uploading the log throws.
	 */
	@Override
	protected void processExtra() {
		try {
			saveClientBugLog();
		} catch (Exception e) {
			LogMgr.showLog("上传日志文件失败");
		}
		// Must run before startLocation, because mLocationClient stays null until
		// initLocationClient creates it.
		initLocationClient();
		// 启动定位
		mLocationClient.startLocation();
		// 获取抢单信息
		WebServiceData.getGrabDriverList(handler, mContext);
		WebServiceData.queryMessageCount(handler, mContext);
		WebServiceData.getAllRegionList(mContext);

	}

	@Override
	protected void initWidgets() {

		// 显示当前位置
		mTxtLeft.setVisibility(View.VISIBLE);
		mTxtTitle.setText(R.string.app_name);
		// 左右两侧图片设置
		mImgLeft.setImageResource(R.drawable.home_btn_gps);
		mImgRight2.setVisibility(View.VISIBLE);
		mImgRight2.setImageResource(R.drawable.home_btn_personalcenter);

		// 如果是注册用户没有任何功能, 则只有赛车任务
		boolean isRegister = "2".equals("2");
		rl_grabbed.setVisibility(isRegister ? View.GONE : View.VISIBLE);
		setViewsListener();
	}

	/**
	 * 1、点击跳转指定页面
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.rl_taskofcar, R.id.rl_orderManager,
			R.id.rl_orderSet, R.id.rl_message, R.id.rl_grabbed })
	public void onAction(View view) {

		// rl_taskofcar and rl_grabbed do not open a screen directly; they only set enterFlag and
		// request customer info, and parseValidate does the navigation.
		switch (view.getId()) {
		case R.id.rl_taskofcar:// 赛车任务
			enterFlag = 1;
			WebServiceData.intoCustomerCenter(handler, mContext);
			break;
		case R.id.rl_orderManager:// 我的订单

			IntentUtil.gotoActivity(mContext, new Intent(),
					OrderManageActivity.class);
			break;

		case R.id.rl_orderSet:// 订单设置

			IntentUtil.gotoActivity(mContext, new Intent(),
					OrderSettingActivity.class);
			break;

		case R.id.rl_message:// 消息管理

			Intent intentmsg = new Intent();
			// Passes the last parsed count object, which is still null if no count reply has been
			// parsed yet.
			intentmsg.putExtra("unReadMsgCount", unReadMsgCount);
			// Request code 1 makes onActivityResult re-query the message count when this screen
			// returns.
			IntentUtil.gotoActivity(mContext, intentmsg,
					MsgManageActivity.class,
					1);
			break;
		case R.id.rl_grabbed:// 抢单
			// 先验证司机身份及履约金缴纳情况

			enterFlag = 2;
			WebServiceData.intoCustomerCenter(handler, mContext);

			break;
		}
	}

	private void setViewsListener() {

		// 选择城市
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 0 matches the city case in onActivityResult.
				IntentUtil.gotoActivity(mContext, new Intent(),
						CityListActivity.class,
						0);
			}
		});
		mImgRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IntentUtil.gotoActivity(mContext, new Intent(),
						PersonalCenterActivity.class);
			}
		});

		mTxtLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 重新定位
				mLocationClient.startLocation();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 0:// 选择城市返回
			if (resultCode == RESULT_OK && data != null) {
				// 获得Intent中传递的数据bundle
				Bundle bundle = data.getExtras();
				// Example: "ABCDE" is shown as "ABC..."; a name of three characters or fewer is
				// shown whole.
				realCityName = bundle.getString("cityName");
				if (!TextUtils.isEmpty(realCityName)) {
					mTxtLeft.setText(
							realCityName.length() > 3 ? realCityName.substring(
									0, 3).concat("...") : realCityName);
					WebServiceData.getWeatherInfo(mContext, handler,
							realCityName);
					// Stops location so that a later fix cannot overwrite the city the user just
					// chose.
					mLocationClient.stopLocation();

				}
			}
			break;
		// Both MsgManageActivity and TasksofCarActivity are started with code 1, so returning from
		// either refreshes the badges.
		case 1:
			// 查询消息数量
			WebServiceData.queryMessageCount(handler, mContext);
			break;
		}
	}

	/**
	 * 初始化定位
	 */
	private void initLocationClient() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// With a 2000 ms interval, location keeps firing every two seconds until a fix that has a
		// city stops it.
		mLocationOption = new AMapLocationClientOption();
		mLocationClient.setLocationListener(mLocationListener);
		// 设置定位模式为低功耗模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 设置定位间隔(毫秒)
		mLocationOption.setInterval(2000);
		mLocationClient.setLocationOption(mLocationOption);
		mTxtLeft.setText("定位中...");
	}

	@Override
	protected String getActivityName() {

		return MainActivity.class.getName();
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

	public class MyAMapLocationListener implements AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// A non-zero error code or an empty city is ignored, so polling continues until a
			// usable fix arrives.
			if (amapLocation != null) {
				// 定位成功回调信息，设置相关消息
				if (amapLocation.getErrorCode() == 0
						&& !TextUtils.isEmpty(amapLocation.getCity())) {
					// 定位成功
					// 获得定位到的城市名称
					realCityName = amapLocation.getCity();
					mTxtLeft.setText(realCityName.length() > 3 ? realCityName
							.substring(0, 3).concat("...") : realCityName);
					WebServiceData.getWeatherInfo(mContext, handler,
							realCityName);
					mLocationClient.stopLocation();

				}
			}
		}
	}

	/**
	 * 按下back键提示是否退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the exit dialog decides whether to leave and the
		// default finish does not run.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			DialogLibrary.showExitDialog(this);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A field initializer runs at construction, so the listener already exists when
	 * initLocationClient registers it.
	 */
	public AMapLocationListener mLocationListener = new MyAMapLocationListener();

	/**
	 * Pausing the scroll and the advertisement here is paired with restarting them in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		pauseScrollText();
		layoutAdvertisement.stop();
		
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(getApplicationContext());

	}

	private void pauseScrollText() {
		if (scroll_text != null) {
			scroll_text.pauseScroll();
		}
	}

	/**
	 * 继续滚动
	 */
	private void continueScrollText() {
		// Scrolling resumes only when there is more than one text, so a single placeholder line
		// stays still.
		if (scroll_text != null && scroll_text.getShowTexts() != null
				&& scroll_text.getShowTexts().length > 1) {
			scroll_text.continueScroll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		continueScrollText();
		layoutAdvertisement.start();
		
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pauseScrollText();
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
	}

	/**
	 * 处理接口定义的方法事件
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				parseWeather(msg.obj);
				break;
			case 10001:
				parseUnreadCount(msg.obj);
				break;
			case 10002:
				parseGrabDriver(msg.obj);
				break;
			// 获取抢单信息失败
			case 10003:
				// The placeholder is set first and scrolling is then paused, so the single message
				// stays in place.
				scroll_text.setShowTexts(new String[] { "获取抢单信息失败" });
				pauseScrollText();
				break;

			case 10004:
				parseValidate(msg.obj);
				break;

			case 10005:
				MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
				break;
			case 10006:

				parsePerformance(msg.obj);

				break;
			case 10007:
				MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
				break;
			}

		}
	};

	/**
	 * Expects result 0 and a "weather" string that itself holds JSON with a weather_data array;
	 * only the first entry is used. Any cast or parse error is logged and the weather views stay
	 * as they were.
	 */
	private void parseWeather(Object obj) {
		JSONObject respJson = (JSONObject) obj;
		try {
			if (respJson.getInt("result") == 0) {
				String weatherString = respJson.getString("weather");
				JSONArray weatherArray = new JSONObject(weatherString)
						.getJSONArray("weather_data");
				JSONObject todayWeatherObject = weatherArray.getJSONObject(0);
				String temperature = todayWeatherObject.getString("temperature");
				String weather = todayWeatherObject.getString("weather");
				String dayPictureUrl = todayWeatherObject
						.getString("dayPictureUrl");
				String nightPictureUrl = todayWeatherObject
						.getString("nightPictureUrl");

				weather_temperature.setText(temperature);
				weather_info.setText(weather);
				int currentTime = Calendar.getInstance().get(
						Calendar.HOUR_OF_DAY);
				String weatherImgUrl;
				// Hours 7 through 17 use the day image; for example, 6 and 18 both fall to the
				// night image.
				if (currentTime > 6 && currentTime < 18) {
					weatherImgUrl = dayPictureUrl;
				} else {
					weatherImgUrl = nightPictureUrl;
				}
				// An empty URL shows white and a failed load shows the default weather icon; the
				// image is cached in memory and on disk.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.color.white)
						.showImageOnFail(R.drawable.home_icon_weather)
						.cacheOnDisk(true).cacheInMemory(true)
						.considerExifParams(true).build();
				ImageLoader.getInstance().displayImage(weatherImgUrl,
						weather_img, options);

			}

		} catch (Exception e) {
			Log.e("weather", "parse json error:" + e.getMessage());
		}
	}

	/**
	 * Example: count 5 and transportCount 2 give a message badge of 3 and a task badge of 2. A
	 * non-zero result leaves both badges unchanged.
	 */
	private void parseUnreadCount(Object obj) {

		unReadMsgCount = JSONUtil.parseToJavaBean(obj, UnReadMsgCount.class);

		switch (unReadMsgCount.getResult()) {

		case 0:

			int allCount = unReadMsgCount.getCount();
			// 赛车任务消息数量
			int transportCount = unReadMsgCount.getTransportCount();
			// 抢单消息数量
			int acceptOrderCount = unReadMsgCount.getAcceptOrderCount();

			// 减去赛车任务消息数量 得出的剩余消息数量就是普通消息数量
			allCount = allCount - transportCount;

			if (allCount > 0) {
				msg_unread_count.setVisibility(View.VISIBLE);
				msg_unread_count.setText(String.valueOf(allCount));

			} else {
				msg_unread_count.setVisibility(View.GONE);
			}

			/**
			 * 赛车任务信息需要显示在赛车任务的那个小红点
			 */
			tv_taskofcar_num.setText(String.valueOf(transportCount));
			// This badge uses transportCount and hides at zero.
			tv_taskofcar_num.setVisibility(transportCount > 0 ? View.VISIBLE
					: View.GONE);

			break;

		default:

			break;
		}

	}

	/**
	 * 解析抢单信息
	 * 
	 * @param obj
	 */
	private void parseGrabDriver(Object obj) {
		// resultCode comes from optInt, which yields 0 when "result" is absent. If "datas" is
		// missing, the exception leaves the list empty, so the placeholder is shown.
		JSONObject respJson = (JSONObject) obj;
		int resultCode = 1;
		ArrayList<String> grabSuccedDriverList = new ArrayList<String>();
		try {
			resultCode = respJson.optInt("result");
			JSONArray grabSucceedDriversJArray = respJson
					.getJSONArray("datas");
			for (int i = 0; i < grabSucceedDriversJArray.length(); i++) {
				grabSuccedDriverList.add(grabSucceedDriversJArray.optString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Scrolling starts only for result 0 with at least one entry; every other case falls back
		// to the placeholder.
		if (resultCode == 0 && grabSuccedDriverList.size() != 0) {
			String[] grabSucceedDrivers = grabSuccedDriverList
					.toArray(new String[grabSuccedDriverList.size()]);
			scroll_text.showScrollTexts(grabSucceedDrivers);
		} else {
			scroll_text.setShowTexts(new String[] { "暂无抢单信息" });
			pauseScrollText();
		}
	}

	/**
	 * An audit status of "1" plus a non-empty performance value opens the target screen; "0" shows
	 * the under-review notice; anything else offers identity verification. enterFlag 1 opens
	 * TasksofCarActivity with code 1, and any other value opens GrabbedActivity. A non-zero result
	 * toasts the server's description.
	 */
	private void parseValidate(Object obj) {
		customerInfo = JSONUtil.parseToJavaBean(obj, ResultCustomerInfo.class);

		switch (customerInfo.getResult()) {

		case 0:

			if (customerInfo != null) {

				String auditStatus = customerInfo.getAuditStatus();
				String performance = customerInfo.getPerformance();

				if (MethodUtil.isStringNotNull(auditStatus)
						&& "1".equalsIgnoreCase(auditStatus)) { // 审核通过

					if (MethodUtil.isStringNotNull(performance)) { // 已缴纳履约金

						if (enterFlag == 1) { // 进入赛车任务
							IntentUtil.gotoActivity(mContext, new Intent(),
									TasksofCarActivity.class,
									1);
						} else { // 进入抢单
							Intent intentGrabbed = new Intent(MainActivity.this,
									GrabbedActivity.class);
							startActivity(intentGrabbed);
						}

					} else { // 未缴纳履约金

						showPromptDialog();

					}

				} else if (MethodUtil.isStringNotNull(auditStatus)
						&& "0".equalsIgnoreCase(auditStatus)) { // 审核中
					DialogLibrary.showDialog(MainActivity.this, "提示",
							"您的身份信息正在审核中,暂不能抢单", "知道了");
				} else { // 未验证
					showAuthDialog();

				}

			}

			break;

		default:
			MethodUtil.showToast(MainActivity.this,
					customerInfo.getDescription());
			break;
		}
	}

	/**
	 * On result 0, opens RechargeActivity with playtype as the string "true" and the amount.
	 * optDouble yields NaN when "performance" is absent; any other result toasts the description.
	 */
	private void parsePerformance(Object obj) {

		JSONObject respJson = (JSONObject) obj;

		int result = respJson.optInt("result");
		String description = respJson.optString("description");
		double performance = respJson.optDouble("performance");

		switch (result) {
		case 0:
			Intent intent = new Intent();
			intent.putExtra("playtype", "true"); // 为true标记为保证金缴纳
			intent.putExtra("performance", performance); // 专属缴纳保证金的金额

			IntentUtil.gotoActivity(mContext, intent, RechargeActivity.class);

			break;

		default:
			MethodUtil.showToast(this, description);
			break;
		}
	}

	/**
	 * 显示缴纳履约金
	 */
	public void showPromptDialog() {

		// Tapping the positive button only sends the request; the reply comes back through handler
		// and is handled by parsePerformance.
		final CustomDialog dialog = new CustomDialog(this);
		// 设置在dialog外点击可取消
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setCustomTitle("缴纳履约金");
		dialog.setCustomContent("<center>履约金是用于保障用户权益的交易保证金，冻结在账户余额里。"
				+ "您还没有缴纳履约金，不能接单和抢单，是否现在去编缴纳？</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);

		dialog.setPositiveButton("去缴纳", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {

				WebServiceData.getPerformanceLines(handler, mContext);
				return true;
			}
		});
		dialog.setNegativeButton("忽略", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();

	}

	/**
	 * 显示提示认证
	 */
	public void showAuthDialog() {

		// Unlike showPromptDialog, a touch outside does not dismiss this dialog.
		final CustomDialog dialog = new CustomDialog(this);
		// 设置在dialog外点击不消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("<center>您的身份还没有验证是否马上验证?</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);

		dialog.setPositiveButton("马上验证", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {

				Intent intent = new Intent(MainActivity.this,
						PersonCenterRealNameAuthenActivity.class);
				startActivity(intent);

				return true;
			}
		});
		dialog.setNegativeButton("再等等", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
	}

	
	//上传上次程序错误日志
	public void saveClientBugLog() throws Exception {
		// Reads the log file name stored under "logfile"; an empty value means there is nothing to
		// upload. In every case, it then requests the system time.
		SharedPreferencesUtil spu = new SharedPreferencesUtil(this);

		String thisLogFile = spu.getString("logfile", "");
		if (!TextUtils.isEmpty(thisLogFile)) {
			File logFile = new File(DirMgr.PATH_LOG + File.separator
					+ thisLogFile);
			// 超过20MB的日志不上传
			if (logFile.length()> 20971520L) {
				LogMgr.showLog("日志 "+ logFile.getName() +" 过大，不能上传");
			} else {
				postAnthenticationFileFile(logFile.getAbsolutePath());
			}
		}
		//获取系统时间
		LoginUtil.postCommonGetSystemCurrentTime(this);
	}
	
	private void postAnthenticationFileFile(String file) {
		// The object key appends the file's full absolute path to the app prefix plus "driver/";
		// the same key is used to build the URL sent on success.
		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + file;

		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME,
				objectKey, file);

		// 异步上传时可以设置进度回调
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request,
					long currentSize, long totalSize) {

			}

		});
		// The upload is asynchronous, so saveClientBugLog returns before either callback runs.
		AliyuncsUtil.getOss().asyncPutObject(put,
				new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

					@Override
					public void onSuccess(PutObjectRequest request,
							PutObjectResult result) {
						
						// The URL reported to the backend is endpoint, bucket and key joined with
						// "/".
						String pathBackLog = AliyuncsUtil.ENDPOINT + "/"
								+ AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
						
						LogMgr.showLog("pathBackLog-path= " + pathBackLog);

						// 上传日志文件到后台
						WebServiceData
								.saveClientBugLog(
										mContext,
										pathBackLog);
					}

					@Override
					public void onFailure(PutObjectRequest request,
							ClientException clientExcepion,
							ServiceException serviceException) {
						// A failed upload is only logged; nothing is retried and the backend is
						// not told.
						if (clientExcepion != null) {
							clientExcepion.printStackTrace();
						}
						if (serviceException != null) {
							Log.e("ErrorCode",
									serviceException.getErrorCode());
							Log.e("RequestId",
									serviceException.getRequestId());
							Log.e("HostId", serviceException.getHostId());
							Log.e("RawMessage",
									serviceException.getRawMessage());
						}
					}
				});
	}
}
