package cn.com.welnetro.driver.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CityListActivity;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.BaseAsyncTask;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.business.ResponseData;
import cn.com.welnetro.driver.db.DaoTableAllRegion;
import cn.com.welnetro.driver.grabbed.GrabbedActivity;
import cn.com.welnetro.driver.model.ResultAllRegion;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.UnReadMsgCount;
import cn.com.welnetro.driver.msgmanage.MsgManageActivity;
import cn.com.welnetro.driver.ordermgr.OrderManageActivity;
import cn.com.welnetro.driver.ordersetting.OrderSettingActivity;
import cn.com.welnetro.driver.personalcenter.PersonCenterRealNameAuthenActivity;
import cn.com.welnetro.driver.personalcenter.PersonalCenterActivity;
import cn.com.welnetro.driver.personalcenter.RechargeActivity;
import cn.com.welnetro.driver.tasksofcar.TasksofCarActivity;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.FileUtil;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.view.ScrollText;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseChildActivity implements View.OnClickListener{
	
	public static final int REQUESETCODE_CITY = 0;
	public static final int REQUESTCODE_MSG = 1;

	/**
	 * 任务管理
	 */
	private RelativeLayout rlTaskOfCar;
	/**
	 * 订单管理
	 */
	private RelativeLayout rlOrderManager;
	/**
	 * 抢单设置
	 */
	private RelativeLayout rlOrderSet;
	/**
	 * 消息管理
	 */
	private RelativeLayout rlMessage;
	/**
	 * 抢单一览
	 */
	private LinearLayout rlGrabbed;
	/**
	 * 定位cityName
	 */
	private TextView mCityName;
	/**
	 * 滚动条
	 */
	private ScrollText scrollText;
	//含有声明的获取定位信息的方法
	public AMapLocationClient mLocationClient = null;
	public AMapLocationListener mLocationListener = new MyAMapLocationListener();
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * 消息未读数量
	 */
	private TextView msgUnreadCount;
	/**
	 * 天气信息
	 */
	private TextView weatherTemperature,weatherInfo;
	/**
	 * 天气图标
	 */
	private ImageView weatherImg;

	private final static int REQ_SETTING = 3;
	private static int count = 1;
	private UnReadMsgCount unReadMsgCount;
	private ResultCustomerInfo customerInfo;
	private String realCityName;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ActivityMain$rl_taskofcar:
			Intent intentTasks=new Intent(this, TasksofCarActivity.class);
			startActivity(intentTasks);
			break;
		case R.id.ActivityMain$rl_OrderManager:
			Intent intentOrderManage=new Intent(this, OrderManageActivity.class);
			startActivity(intentOrderManage);
			break;
		case R.id.ActivityMain$rl_orderSet:
			Intent intentOrderSet=new Intent(this, OrderSettingActivity.class);
			startActivity(intentOrderSet);
			break;
		case R.id.ActivityMain$rl_message:
			Intent intentmsg=new Intent(this, MsgManageActivity.class);
			intentmsg.putExtra("unReadMsgCount",unReadMsgCount);//未读消息数量
			startActivityForResult(intentmsg, REQUESTCODE_MSG);
			break;
		case R.id.ActivityMain$rl_grabbed:
			getCustomerCenter();
			break;
		case R.id.LayoutCommonHeaderForChildActivity$img_left:
			Intent intent = new Intent(this,CityListActivity.class);
			startActivityForResult(intent, REQUESETCODE_CITY);
			break;
		case R.id.LayoutCommonHeaderForChildActivity$img_right02:
			Intent intentPersonal=new Intent(this, PersonalCenterActivity.class);
			startActivity(intentPersonal);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUESETCODE_CITY:
			if(resultCode == RESULT_OK && data != null){
				realCityName = data.getExtras().getString("cityName");
 
				if(!TextUtils.isEmpty(realCityName)){
					if(realCityName.length() > 3){
						mTxtLeft.setText(realCityName.substring(0, 3) + "...");
					}else{
						mTxtLeft.setText(realCityName);
					}
				}
			
				updateWeatherInfo();
			}

			break;
		case REQUESTCODE_MSG:
			updateUnreadMsgNum();
			break;

		default:
			break;
		}
	}
	
	private void initLocationClient() {
		//初始化client
		mLocationClient = new AMapLocationClient(getApplicationContext());
		//设置定位监听
		mLocationClient.setLocationListener(mLocationListener);
		//初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为Battery_Saving
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		//设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(true);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置是否GPS优先
		mLocationOption.setGpsFirst(false);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(1);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);

		mTxtLeft.setText("定位中...");
	}

	/**
	 * 使用经纬度获取地址信息
	 */
	private void position(){
		// 获取地址
		mLocationClient.startLocation();
	}
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_main);
		
	}

	@Override
	protected void processExtra() {

		try {
			saveClientBugLog();//保存客户端日志Bug,
		} catch (Exception e) {
			LogMgr.showLog("上传日志文件失败");
		}
		initLocation();
		initWeatherWidget();
        position();
		initScrollText();
		getGrabDriverList();

		initUnreadMsgWidget();
		updateUnreadMsgNum();

		getAllRegionList();
	}
    
	/**
	 * 初始化未读消息控件
	 */
	private void initUnreadMsgWidget() {
		rlMessage = (RelativeLayout) findViewById(R.id.ActivityMain$rl_message);
		msgUnreadCount = (TextView) findViewById(R.id.tv_msg_num);
	}

	/**
	 * 初始化天气控件
	 */
	private void initWeatherWidget(){
		weatherTemperature = (TextView) findViewById(R.id.main_activity_weather$temperature);
		weatherImg = (ImageView) findViewById(R.id.main_activity_weather$weather_image);
		weatherInfo = (TextView) findViewById(R.id.main_activity_weather$weather_info);

	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		mTxtLeft=(TextView) findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_left);
		mTxtLeft.setVisibility(View.VISIBLE);
		initLocationClient();
	}

	/**
	 * 初始化滚动消息框
	 */
	private void initScrollText(){
		scrollText = (ScrollText) findViewById(R.id.text_scrolltext);
	}
	
	@Override
	protected void initWidgets() {
		mTxtTitle = (TextView) findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_title);
		mImgLeft = (ImageView) findViewById(R.id.LayoutCommonHeaderForChildActivity$img_left);
		mImgRight2 = (ImageView) findViewById(R.id.LayoutCommonHeaderForChildActivity$img_right02);
		mTxtTitle.setText(R.string.app_name);
		mImgLeft.setImageResource(R.drawable.home_btn_gps);
		mImgRight2.setVisibility(View.VISIBLE);
		mImgRight2.setImageResource(R.drawable.home_btn_personalcenter);
		
		rlTaskOfCar=(RelativeLayout) findViewById(R.id.ActivityMain$rl_taskofcar);
		rlOrderManager=(RelativeLayout) findViewById(R.id.ActivityMain$rl_OrderManager);
		rlOrderSet=(RelativeLayout) findViewById(R.id.ActivityMain$rl_orderSet);
		rlGrabbed=(LinearLayout) findViewById(R.id.ActivityMain$rl_grabbed);
		mImgLeft.setOnClickListener(this);
		mImgRight2.setOnClickListener(this);
		rlTaskOfCar.setOnClickListener(this);
		rlOrderManager.setOnClickListener(this);
		rlOrderSet.setOnClickListener(this);
		rlMessage.setOnClickListener(this);
		rlGrabbed.setOnClickListener(this);
		mTxtLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				position();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseScrollText();
	}
	
	private void pauseScrollText(){
		if(scrollText != null){
			scrollText.pauseScroll();
		}
	}
	
	private void continueScrollText(){
		if(scrollText != null){
			if(scrollText.getShowTexts() != null && scrollText.getShowTexts().length > 1){
				scrollText.continueScroll();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		continueScrollText();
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
	
	@Override
	protected String getActivityName() {
		//打印日志TAG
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
			if (amapLocation != null && amapLocation.getErrorCode() ==0 && !TextUtils.isEmpty(amapLocation.getCity())){
				realCityName = amapLocation.getCity();

				if(realCityName.length() > 3){
					mTxtLeft.setText(realCityName.substring(0, 3) + "...");
				}else{
					mTxtLeft.setText(realCityName);
				}
				updateWeatherInfo();

			} else {
				mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
				mTxtLeft.setText("定位失败");
			}
			if (mLocationClient.isStarted()) {
				mLocationClient.stopLocation();
			}
		}
	}
	/**
	 * 按返回键时弹出退出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogLibrary.showExitDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取全国地区列表
	 */
	private void getAllRegionList(){
		RequestDao mTask=new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				JSONObject respJson = (JSONObject)responseJson;
				ResultAllRegion result = ResponseData.getAllRegionListResult(respJson);
				switch (result.getResult()) {
					case 0:
						//有数据
						if(MethodUtil.isStringNotNull(result.getDatas())){	
							DaoTableAllRegion daoTableAllRegion = new DaoTableAllRegion(MainActivity.this);
							daoTableAllRegion.insertAllRegion(respJson.toString());
							daoTableAllRegion.closeDao();
						}
						break;

					default:
						break;
				}
			}
		});
		DaoTableAllRegion daoTableAllRegion = new DaoTableAllRegion(MainActivity.this);
		String updattime=daoTableAllRegion.queryAllRegionUpdateTime();
		daoTableAllRegion.closeDao();

		mTask.requestDataByPostHttps(this, "/AppApi/authen/address/getAllRegionList.json",RequestData.postAllRegionList(updattime));
	}

	/**
	 * 获取正在抢单中的司机
	 */
	private void getGrabDriverList(){
		RequestDao mTask=new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				JSONObject respJson = (JSONObject)responseJson;
				int resultCode = 1;//请求是否成功
				String[] grabSucceedDrivers;//抢单成功司机
				ArrayList<String> grabSuccedDriverList = new ArrayList<String>();
				try {
					resultCode = respJson.optInt("result");
					JSONArray grabSucceedDriversJArray = respJson.getJSONArray("datas");
					for(int i = 0;i<grabSucceedDriversJArray.length();i++){
						grabSuccedDriverList.add(grabSucceedDriversJArray.optString(i));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				//请求成功
				if(resultCode == 0 && grabSuccedDriverList.size() != 0){
					grabSucceedDrivers = grabSuccedDriverList.toArray(new String[grabSuccedDriverList.size()]);
					scrollText.showScrollTexts(grabSucceedDrivers);
				}else{//请求成功,但是没有抢单信息值或者请求失败使用默认值
					scrollText.setShowTexts(new String[]{"暂无抢单信息"});
					pauseScrollText();
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/order/getGrabDriverList.json", RequestData.postAuthentionLogout());
	}

	/**
	 * 更新天气信息
	 */
	private void updateWeatherInfo(){
		String cityName = realCityName;
		if(!TextUtils.isEmpty(cityName)){
			RequestDao mTask=new RequestDao(new RequestCallbackDao() {
				@Override
				public void noResponse() {
				}

				@Override
				public void finish() {
				}

				@Override
				public void callback(Object responseJson) {
					JSONObject respJson = (JSONObject)responseJson;
					//从json中获取到天气信息
					try {
						if(respJson.getInt("result") == 0){
							String weatherString = respJson.getString("weather");//天气信息json串
							JSONObject weatherJson = new JSONObject(weatherString);
							JSONArray weatherDataJson = weatherJson.getJSONArray("weather_data");
							//只需要获取今天的天气信息
							JSONObject todayWeatherObject = weatherDataJson.getJSONObject(0);
							String temperature = todayWeatherObject.getString("temperature");//温度
							String weather = todayWeatherObject.getString("weather");//天气状况
							//天气图片
							String dayPictureUrl = todayWeatherObject.getString("dayPictureUrl");
							String nightPictureUrl = todayWeatherObject.getString("nightPictureUrl");

							if(isDay()){//白天
								updateWeatherWidget(temperature,dayPictureUrl,weather);
							}else{//夜晚
								updateWeatherWidget(temperature,nightPictureUrl,weather);
							}
						}
					} catch (Exception e) {
						Log.e("weather", "parse json error");
					}
				}

				private boolean isDay(){
					int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					return (currentHour > 6 && currentHour < 18);
				}

				private void updateWeatherWidget(String temperature,String weatherImgUrl,String weatherInfo){
					ImageUtil.showImage(weatherImgUrl, weatherImg,ImageUtil.getOptions(R.drawable.home_icon_weather,R.color.white,R.drawable.home_icon_weather), null);
					MainActivity.this.weatherTemperature.setText(temperature);
					MainActivity.this.weatherInfo.setText(weatherInfo);

				}
			});
			mTask.requestDataByPostHttps(this, "/AppApi/authen/weather/getWeatherInfo.json", RequestData.postCityName(cityName));
		}

	}

	/**
	 * 推送消息
	 */
	private void sendMessage(){
		RequestDao mTask=new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				JSONObject respJson = (JSONObject)responseJson;
				ResultAllRegion result = ResponseData.getAllRegionListResult(respJson);
				switch (result.getResult()) {
					case 0:
						MethodUtil.showToast(MainActivity.this, "推送成功");
						break;
					default:
						MethodUtil.showToast(MainActivity.this, result.getDescription());
						break;
				}
			}
		});

		mTask.requestDataByPostHttps(this, "/AppApi/authen/message/sendMessage.json", RequestData.postSendMessage("这是测试推送的标题", "这是第" + count +"条测试推送的内容"));
		count++;
	}

	/**
	 * 更新未读消息数量
	 */
	private void updateUnreadMsgNum(){
		RequestDao mTask=new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				unReadMsgCount = JSONUtil.parseToJavaBean(responseJson, UnReadMsgCount.class);
				switch (unReadMsgCount.getResult()) {
					case 0:
						int allCount = unReadMsgCount.getCount();//未读所有消息数量
						//不为0
						if(allCount > 0){
							msgUnreadCount.setVisibility(View.VISIBLE);
							msgUnreadCount.setText(String.valueOf(allCount));
						}else{
							msgUnreadCount.setVisibility(View.GONE);
						}
						break;
					default:
						break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/message/queryMessageCount.json", RequestData.postAuthentionLogout());
	}

	//进入客户中心调取
	private void getCustomerCenter(){
		RequestDao mTask=new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				customerInfo = JSONUtil.parseToJavaBean(responseJson, ResultCustomerInfo.class);
				switch (customerInfo.getResult()) {
					case 0:
						if (customerInfo != null){
							String auditStatus = customerInfo.getAuditStatus();		//身份验证
							String performance = customerInfo.getPerformance();		//履约金情况
							if(MethodUtil.isStringNotNull(auditStatus) && "1".equalsIgnoreCase(auditStatus)){//验证通过
								if(MethodUtil.isStringNotNull(performance)){//已经缴纳过履约金,显示抢单一览界面
									Intent intentGrabbed=new Intent(MainActivity.this, GrabbedActivity.class);
									startActivity(intentGrabbed);
								}else{//没有履约金,显示提示框
									showPromptDialog();
								}
							}else if (MethodUtil.isStringNotNull(auditStatus) && "0".equalsIgnoreCase(auditStatus)){
								DialogLibrary.showDialog(MainActivity.this, "提示", "您的身份信息正在审核中,暂不能抢单", "知道了");
							}else{
								showAuthDialog();
							}
						}
						break;
					default:
						MethodUtil.showToast(MainActivity.this, customerInfo.getDescription());
						customerInfo = new ResultCustomerInfo();
						break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/customer/intoCustomerCenter.json", RequestData.postAuthentionLogout());
		showLoadingDialog(true);
	}


	public void showPromptDialog(){
		CustomDialog dialog = new CustomDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("缴纳履约金");
		dialog.setCustomContent("<center>履约金是用于保障用户权益的交易保证金，冻结在账户余额里。"
				+ "您还没有缴纳履约金，不能接单和抢单，是否现在去编缴纳？</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("去缴纳", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				getPerformanceLines();
				return true;//点击后关闭提示框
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

	public void showAuthDialog(){
		CustomDialog dialog = new CustomDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("<center>您的身份还没有验证是否马上验证?</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("马上验证", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				Intent intent=new Intent(MainActivity.this, PersonCenterRealNameAuthenActivity.class);
				startActivity(intent);
				return true;//点击后关闭提示框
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

	/**
	 * 上传文件
	 * @throws Exception
	 */
	public void saveClientBugLog() throws Exception{//保存客户端日志
		String path;
		String latestFile = new SharedPreferencesUtil(this).getString("logfile", "");
		if (!TextUtils.isEmpty(latestFile)) {
			File file = new File(DirMgr.PATH_LOG + File.separator + latestFile);

			//日志文件大于20M，不上传
			if (file.length() > 20*1024*1024) {
				LogMgr.showLog("日志 " + file.getName() + " 过大，不能上传");
				return;
			}

			path = file.getAbsolutePath();
			postAnthenticationFileFile(path);
		}
		LoginUtil.postCommonGetSystemCurrentTime(this);
	}

	/**
	 * 文件上传服务器操作
	 */
	private void postAnthenticationFileFile(String file){
		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/" + file;
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, file);

		// 异步上传时可以设置进度回调
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

			}
		});

		AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				String pathBackLog = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
				LogMgr.showLog("pathBackLog-path= " + pathBackLog);
				//上传网络服务器
				saveClientBugLog(pathBackLog);
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				// 请求异常
				if (clientExcepion != null) {
					// 本地异常如网络异常等
					clientExcepion.printStackTrace();
				}
				if (serviceException != null) {
					// 服务异常
					Log.e("ErrorCode", serviceException.getErrorCode());
					Log.e("RequestId", serviceException.getRequestId());
					Log.e("HostId", serviceException.getHostId());
					Log.e("RawMessage", serviceException.getRawMessage());
				}
			}

		});
	}


	private void saveClientBugLog(String path){
		RequestDao mTaskSaveClientBugLog = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}
			@Override
			public void finish() {
			}
			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				switch (resultBase.getResult()) {
					case 0:
						//成功后将搜藏的日志文件名置为空
						new SharedPreferencesUtil(MainActivity.this).saveString("logfile", "");
						//删除文件
						new BaseAsyncTask() {//异步方式操作文件
							@Override
							protected void onPreExecute() {
								showLoadingDialog(false);
							}
							@Override
							protected Object doInBackground(Object... params) {
								FileUtil.deleteFilesInDirectory(DirMgr.PATH_LOG);
								return null;
							}
							@Override
							protected void onPostExecute(Object result) {
								hideLoadingDialog();
							}
						}.execute();
						break;
					default:
						break;
				}
			}
		});
		mTaskSaveClientBugLog.requestDataByPostHttps(this,"/AppApi/authen/common/saveClientBugLog.json",RequestData.postSaveClientBugLog(path));
	}

	/**
	 * 查询账户履约金
	 */
	private void getPerformanceLines(){
		RequestDao mTask=new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}
			@Override
			public void finish() {
				hideLoadingDialog();
			}
			@Override
			public void callback(Object responseJson) {
				JSONObject respJson = (JSONObject)responseJson;
				int result = respJson.optInt("result");
				String description = respJson.optString("description");
				double performance = respJson.optDouble("performance");//当前需交履约金
				switch (result) {
					case 0:
						//跳转充值界面
						Intent intent = new Intent(MainActivity.this,RechargeActivity.class);
						intent.putExtra("playtype", "true");
						intent.putExtra("performance", performance);
						startActivity(intent);
						break;
					default:
						MethodUtil.showToast(MainActivity.this, description);
						break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/getPerformanceLines.json", RequestData.postWalletGetAccountBalance());
	}

}
