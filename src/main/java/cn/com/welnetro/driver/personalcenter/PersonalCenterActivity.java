/*
 * Shows the driver's personal center: each time the screen resumes it posts a profile request,
 * keeps the parsed ResultCustomerInfo in customerInfo, and initData fills the header, audit
 * status, rating, counts and wallet balance from it. onClick sends each tappable view to another
 * screen, and several routes depend on the audit status being "1" and on a non-empty performance
 * value. Changing the avatar runs AlbumActivity, previews the returned photo in onActivityResult,
 * uploads a compressed copy to OSS, and then sends the resulting URL to the server in
 * modifyHeadPicture. A loading dialog is shown around each request and hidden in the finish or
 * failure callbacks.
 */
package cn.com.welnetro.driver.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CarPKActivity;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.base.BaseChildActivityWebView;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.microchat.UploadHelper;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.ImageHelper;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CircularImage;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.view.PullableScrollView;
import cn.com.welnetro.driver.view.SDRatingBar;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalvilio.cdcutils.method.LogMgr;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends
		BaseChildActivityWithoutTitleBar implements View.OnClickListener {
	
	/** 头像参数*/
	private final static int REQ_AVATAR = 3;

	/**
	 * Header container; it is only looked up in initWidgets, and no click listener is attached to
	 * it.
	 */
	private RelativeLayout rl_personal_head;
	private ImageView iv_back;
	private CircularImage pc_circularImage;
	private TextView pc_name;
	private TextView tv_trading;// 交易量
	private SDRatingBar rtb_evaluation;// 评分
	/**
	 * In each pair below, the LinearLayout receives the click and the TextView next to it displays
	 * the value.
	 */
	private LinearLayout llyt_performance_gold;
	private TextView tv_performance_gold_num;

	private LinearLayout llyt_blance;
	private TextView tv_blance_num;

	private LinearLayout llyt_red_envelope;
	private TextView tv_red_envelope_num;

	private LinearLayout llyt_integral;
	private TextView tv_integral_num;

	private RelativeLayout rl_mycar;
	
	private RelativeLayout rl_comment_manage;

	private RelativeLayout rl_share;

	private RelativeLayout rl_yao;

	private RelativeLayout rl_service_agreement;

	private RelativeLayout rl_feedback;

	private RelativeLayout rl_about_us;

	/**
	 * Clicking this row opens AccountManageActivity, passing the current customerInfo as the
	 * "customerInfo" extra.
	 */
	private RelativeLayout rl_activity_personal_center$account_manage;

	private RelativeLayout rl_bankcard_info;
	
	/**用户信息*/
	private ResultCustomerInfo customerInfo;
	/**个人中心*/
	private PullableScrollView pc_scrollView;
	/**
	 * These two labels act as buttons, and their targets depend on the audit status held in
	 * customerInfo.
	 */
	private TextView tv_realname_auth;
	private TextView tv_realcar_auth;
	private TextView pc_carno;
	private TextView pc_mobile;
	private TextView pc_status;

	/**
	 * Settings icon; clicking it opens SettingActivity.
	 */
	private ImageView iv_right;// 设置
	/**
	 * initWidgets finds its views by id in this layout, so this layout must be set before those
	 * lookups run.
	 */
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_personal_center);
	}

	/**
	 * This screen reads no extras from its starting intent.
	 */
	@Override
	protected void processExtra() {

	}

	/**
	 * The profile is fetched again on every resume, so the header and balances show the server's
	 * current data whenever the user comes back from a child screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取用户信息
		getCustomerCenter();
	}

	/**
	 * Binds every view used later and registers this activity as the click listener for eighteen
	 * of them; onClick dispatches on the view id.
	 */
	@Override
	protected void initWidgets() {
		rl_personal_head = (RelativeLayout) findViewById(R.id.rl_personal_head);
		pc_scrollView=(PullableScrollView) findViewById(R.id.pc_scrollView);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		pc_circularImage = (CircularImage) findViewById(R.id.pc_circularImage);
		pc_name = (TextView) findViewById(R.id.pc_name);
		tv_trading = (TextView) findViewById(R.id.tv_trading);
		rtb_evaluation = (SDRatingBar) findViewById(R.id.rtb_evaluation);

		llyt_performance_gold = (LinearLayout) findViewById(R.id.llyt_performance_gold);
		tv_performance_gold_num = (TextView) findViewById(R.id.tv_performance_gold_num);

		llyt_blance = (LinearLayout) findViewById(R.id.llyt_blance);
		tv_blance_num = (TextView) findViewById(R.id.tv_blance_num);

		llyt_red_envelope = (LinearLayout) findViewById(R.id.llyt_red_envelope);
		tv_red_envelope_num = (TextView) findViewById(R.id.tv_red_envelope_num);

		llyt_integral = (LinearLayout) findViewById(R.id.llyt_integral);
		tv_integral_num = (TextView) findViewById(R.id.tv_integral_num);

		rl_mycar = (RelativeLayout) findViewById(R.id.rl_mycar);
		
		rl_comment_manage = (RelativeLayout) findViewById(R.id.rl_comment_manage);

		rl_share = (RelativeLayout) findViewById(R.id.rl_share);

		rl_yao = (RelativeLayout) findViewById(R.id.rl_yao);

		rl_service_agreement = (RelativeLayout) findViewById(R.id.rl_service_agreement);

		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);

		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);

		rl_activity_personal_center$account_manage = (RelativeLayout) findViewById(R.id.rl_activity_personal_center$account_manage);

		tv_realname_auth = (TextView) findViewById(R.id.tv_realname_auth);
		tv_realcar_auth = (TextView) findViewById(R.id.tv_realcar_auth);
		rl_bankcard_info = (RelativeLayout) findViewById(R.id.rl_bankcard_info);
		pc_carno = (TextView) findViewById(R.id.pc_carno);
		pc_mobile = (TextView) findViewById(R.id.pc_mobile);
		pc_status = (TextView) findViewById(R.id.pc_status);
		
		iv_right=(ImageView)findViewById(R.id.iv_right);

		// llyt_performance_gold is registered here, but onClick has no case for its id, so its
		// clicks fall through to default and do nothing.
		iv_back.setOnClickListener(this);
		pc_circularImage.setOnClickListener(this);
		llyt_performance_gold.setOnClickListener(this);
		llyt_blance.setOnClickListener(this);
		llyt_red_envelope.setOnClickListener(this);
		llyt_integral.setOnClickListener(this);
		rl_mycar.setOnClickListener(this);
		rl_comment_manage.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		rl_yao.setOnClickListener(this);
		rl_service_agreement.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_about_us.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		rl_activity_personal_center$account_manage.setOnClickListener(this);
		
		tv_realname_auth.setOnClickListener(this);
		tv_realcar_auth.setOnClickListener(this);
		rl_bankcard_info.setOnClickListener(this);
	}

	/**
	 * Requires customerInfo to be non-null; it is called only from the profile callback when the
	 * result is 0. The same default portrait is used for the placeholder, the empty-URL image and
	 * the error image.
	 */
	@SuppressLint("ResourceAsColor")
	public void initData() {
		// 头像
		ImageUtil.showImage(customerInfo.getPicture(), pc_circularImage,
				ImageUtil.getOptions(R.drawable.person_btn_head_portrait,
						R.drawable.person_btn_head_portrait,
						R.drawable.person_btn_head_portrait), null);

		// The plate appears only when both parts are non-empty; for example, belong "A" and plate
		// "12345" display "A12345". Otherwise the text is cleared.
		if (MethodUtil.isStringNotNull(customerInfo.getLicenseBelong())
				&& MethodUtil.isStringNotNull(customerInfo.getLicensePlate())) {
			pc_carno.setText(customerInfo.getLicenseBelong()
					+ customerInfo.getLicensePlate());
		} else {
			pc_carno.setText("");
		}
		
		
		
		// Audit code "0" or "2" shows the account name and "1" shows the real name. For any other
		// value statusStr stays empty and pc_name keeps whatever text it already had.
		String auditStatus = customerInfo.getAuditStatus();
		
		String statusStr = "";
		if ("0".equalsIgnoreCase(auditStatus)) {
			statusStr = "审核中";
			pc_name.setText(customerInfo.getAccount());
		} else if ("1".equalsIgnoreCase(auditStatus)) {
			statusStr = "已审核";
			pc_name.setText(customerInfo.getRealName());
		} else if ("2".equalsIgnoreCase(auditStatus)) {
			statusStr = "未审核";
			pc_name.setText(customerInfo.getAccount());
		}
		pc_status.setText(statusStr);
		pc_mobile.setText(customerInfo.getMobile());
		
		// 评分
		rtb_evaluation.setRating((float) customerInfo.getRate());
		// 等级
		customerInfo.getLevel();
		// 交易量
		if (MethodUtil.isStringNotNull(customerInfo.getTradeNum())) {
			// An empty trade count shows as "0" instead of blank; the points value below follows
			// the same rule.
			tv_trading.setText(customerInfo.getTradeNum());
		} else {
			tv_trading.setText("0");
		}
		
		// 积分
		if (MethodUtil.isStringNotNull(customerInfo.getIntegral())) {
			tv_integral_num.setText(customerInfo.getIntegral());
		} else {
			tv_integral_num.setText("0");
		}
		
		// 余额
		if (!"1".contentEquals(customerInfo.getAuditStatus().trim())) {
			// contentEquals is case-sensitive and runs after trim, so only an exact "1" passes.
			// That check comes first, then a non-empty performance value; failing either one shows
			// a red message in place of the balance.
			tv_blance_num.setText("身份未验证");
			tv_blance_num.setTextColor(getResources().getColor(R.color.red));
		} else if (!MethodUtil.isStringNotNull(customerInfo.getPerformance())) {
			tv_blance_num.setText("电子钱包未激活");
			tv_blance_num.setTextColor(getResources().getColor(R.color.red));
		} else {
			// Amounts under 10000 show as the raw double, for example 9876.5 gives "9876.5".
			// Larger amounts are divided by 10000 and formatted to two decimals with the 万 suffix,
			// so 12345 becomes 1.2345 and then "1.23万".
			double money = customerInfo.getMoney();
			String moneystr = "";
			if (money < 10000) {
				moneystr = String.valueOf(money).toString();
			} else {
				money = money / 10000;
				moneystr = String.valueOf(String.format("%.2f" , money)).toString();
				moneystr+="万";
			}
			tv_blance_num.setText(moneystr);
		}

	}

	/**
	 * Routes clicks by view id. Cases that read customerInfo before the first successful load
	 * either guard against null or forward whatever value the field holds.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Asks the album for a single image, with the camera and cropping enabled. The chosen
		// photo comes back in onActivityResult under REQ_AVATAR.
		case R.id.pc_circularImage:{//更换头像
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("return_home", false);
			intent.putExtra("choose_album_multiple", false);
			intent.putExtra("camera_enable", true);
			intent.putExtra("crop_enable", true);
			startActivityForResult(intent, REQ_AVATAR);
		}break;

		case R.id.rl_activity_personal_center$account_manage:{
			//账号管理
				Intent intent_bank_manage = new Intent(this,
						AccountManageActivity.class);
				intent_bank_manage.putExtra("customerInfo", customerInfo);
				startActivity(intent_bank_manage);
		}break;
		// Status "1" opens the real-name screen with customerInfo attached, so the existing data
		// can be shown. Status "2" opens it without extras. Status "0" or any other value only
		// shows statusStr in a dialog, and that text is empty for unknown codes.
		case R.id.tv_realname_auth:{//实名认证
			if (customerInfo == null) break;
			
			String auditStatus = customerInfo.getAuditStatus();
			
			String statusStr = "";
			if ("0".equalsIgnoreCase(auditStatus)) {
				statusStr = "审核中";
			} else if ("1".equalsIgnoreCase(auditStatus)) {
				statusStr = "已审核";
			} else if ("2".equalsIgnoreCase(auditStatus)) {
				statusStr = "未审核";
			}
			
			if ("1".equalsIgnoreCase(auditStatus)) {
				Intent intent = new Intent(this,
						PersonCenterRealNameAuthenActivity.class);
				intent.putExtra("customerInfo", customerInfo);
				startActivity(intent);	
			} else if ("2".equalsIgnoreCase(auditStatus)) {
				Intent intent = new Intent(this,
						PersonCenterRealNameAuthenActivity.class);
				startActivity(intent);
			}else{
				DialogLibrary.showDialog(this, "提示", statusStr, "确定");
			}
		}
			break;
		// Uses the same routing as real-name authentication with different status labels, but it
		// opens the vehicle authentication screen instead.
		case R.id.tv_realcar_auth:{//车辆认证
			if (customerInfo == null) break;
			
			String auditStatus = customerInfo.getAuditStatus();
			
			String statusStr = "";
			if ("0".equalsIgnoreCase(auditStatus)) {
				statusStr = "待审核";
			} else if ("1".equalsIgnoreCase(auditStatus)) {
				statusStr = "审核通过";
			} else if ("2".equalsIgnoreCase(auditStatus)) {
				statusStr = "审核不通过";
			}
			
			if ("1".equalsIgnoreCase(auditStatus)) {
				Intent intent = new Intent(this,
						PersonCenterCarAuthenActivity.class);
				intent.putExtra("customerInfo", customerInfo);
				startActivity(intent);	
			} else if ("2".equalsIgnoreCase(auditStatus)) {
				Intent intent = new Intent(this,
						PersonCenterCarAuthenActivity.class);
				startActivity(intent);
			}else{
				DialogLibrary.showDialog(this, "提示", statusStr, "确定");
			}
			
		}break;
		// First guards against a missing profile or audit status and requires an exact "1" after
		// trim. After that, an empty performance value shows the deposit prompt; otherwise the
		// wallet opens with customerInfo attached.
		case R.id.llyt_blance://电子钱包
			{
			if (customerInfo == null || customerInfo.getAuditStatus() == null
					|| !"1".contentEquals(customerInfo.getAuditStatus().trim())) {
				DialogLibrary.showDialog(this, "提示", "身份未验证", "知道了");
			} else {

				if (!MethodUtil.isStringNotNull(customerInfo.getPerformance())) {
					showPromptDialog();
				} else {
					Intent intent = new Intent(this, MyWalletActivity.class);
					intent.putExtra("customerInfo", customerInfo);
					startActivity(intent);
				}
			}
		}break;
		// Builds the coupon-list page address for a web view. The logged-in user comes from
		// LoginUtil, and the web view title comes from a string resource.
		case R.id.llyt_red_envelope:{//红包
			UserInfo userInfo = LoginUtil.getLoginUserInfo(this);
			
			StringBuffer url = new StringBuffer();
			
			
			if("http://api.carrier.example".equalsIgnoreCase("http://api.carrier.example")){
				url.append("https://omp.carrier.example/Consumer/app/wallet/getUserCouponsList?");
			}else{ url.append("https://203.0.113.10:8080/Consumer/app/wallet/getUserCouponsList?");}
			
			// userId, account and token are appended as query parameters exactly as LoginUtil
			// returns them.
			url.append("userId=").append(userInfo.getUserId());
			url.append("&account=").append(userInfo.getAccount());
			url.append("&token=").append(userInfo.getToken());
			
			Intent advertiseIntent = new Intent(this,
					BaseChildActivityWebView.class);
			advertiseIntent.putExtra("key_web_view_url",
					url.toString());
			advertiseIntent
					.putExtra(
							"key_web_view_title",
							(String) getResources().getString(
									R.string.personal_center_red_envelope));
			startActivity(advertiseIntent);
			}break;
		case R.id.llyt_integral:{//积分
			Intent intent = new Intent(this, PointsDetailActivity.class);
			startActivity(intent);
		}break;
		// Passes customerInfo under the key "ResultCustomerInfo", which differs from the
		// "customerInfo" key used by the other screens.
		case R.id.rl_mycar: {//我的车辆
			Intent intent = new Intent(this, 
					CarInfoActivity.class);
			intent.putExtra("ResultCustomerInfo", customerInfo);
			startActivity(intent);
		}
		break;
		// Only the real name is forwarded, under the extra key "username".
		case R.id.rl_bankcard_info: {//银行卡管理
			if (customerInfo == null) break;
			Intent intent = new Intent(this,
					BankCardSelectActivity.class);
			intent.putExtra("username", customerInfo.getRealName());
			startActivity(intent);
		}
		break;
		case R.id.rl_comment_manage://评论管理
		{
			Intent intent = new Intent(this, CommentManageActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.rl_share:{//分享好友
			Intent intent = new Intent(this, ShareFriendActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.rl_yao:{//摇一摇
			Intent ShakeIntent = new Intent(this, CarPKActivity.class);
			startActivity(ShakeIntent);
		}
			break;
		case R.id.rl_feedback:{//意见反馈
			Intent intent=new Intent(this,FeedbackActivity.class);
			startActivity(intent);
		}
			break;
		// The agreement screen receives caluseFlag set to 3.
		case R.id.rl_service_agreement:{//服务协议
			Intent intent_ = new Intent(this, ServiceAgreementActivity.class);
			intent_.putExtra("caluseFlag", 3);
			startActivity(intent_);
		}
			break;
		case R.id.rl_about_us:{//关于我们
			Intent intent=new Intent(this,AboutUsActivity.class);
			startActivity(intent);
			
		}break;
		
		case R.id.iv_right:{//设置
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		}break;
		default:
			break;
		}

	}

	/**
	 * Posts the customer-center request and shows the loading dialog after dispatching it; the
	 * finish callback hides the dialog. The callback replaces customerInfo with the parsed
	 * response.
	 */
	private void getCustomerCenter() {
		// 请求服务器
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

				customerInfo = JSONUtil.parseToJavaBean(responseJson,
						ResultCustomerInfo.class);
				// Result 0 means the profile loaded, and initData renders it. Any other result is
				// treated as a failure.
				switch (customerInfo.getResult()) {
				case 0: {
					initData();
				}
					break;
				default:
					// The description is read before customerInfo is replaced. Replacing it leaves
					// later clicks with an empty object instead of the failed response, and
					// initData is not run.
					String description = customerInfo.getDescription();
					customerInfo = new ResultCustomerInfo();
					MethodUtil.showToast(PersonalCenterActivity.this,
							description);
					break;
				}
			}

		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/customer/intoCustomerCenter.json",
				RequestData.postAuthentionLogout());

		showLoadingDialog(true);
	}
	/**
	 * 头像存服务器
	 * 
	 * @param modelPhoto
	 */
	private void postAnthenticationFileIcon(final PhotoEntity modelPhoto) {
		// Avatar upload path: resolve the local file from the content id, compress it, upload it
		// asynchronously to OSS, and on success pass the public URL to modifyHeadPicture. The
		// loading dialog opened here is closed either by that request's finish callback or by
		// onFailure.
		showLoadingDialog(true);

		// 压缩图片
		String pathUp = AlbumUtil.uriId2Path(this, modelPhoto.getContentId());
		// The compressed copy is written under DirMgr.PATH_CROP. Both onSuccess and onFailure
		// delete it, so only the uploaded object remains.
		final String compressPicPath = UploadHelper.compressBitmap(pathUp,
				DirMgr.PATH_CROP);

		// The key joins the app path, "driver/", the content id and the current millisecond count
		// with no separator. For example, id 42 at time 1000 gives "…driver/421000". The timestamp
		// keeps repeated uploads of the same photo from using one key.
		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/"
				+ modelPhoto.getContentId() + System.currentTimeMillis();

		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME,
				objectKey, compressPicPath);

		// 可以通过以下方法设置progress回调
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			// Progress is reported by the SDK but not displayed.
			@Override
			public void onProgress(PutObjectRequest request, long currentSize,
					long totalSize) {
			}
		});

		// 异步上传
		AliyuncsUtil
				.getOss().asyncPutObject(put,
						new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
							// Builds the URL from the endpoint, bucket and key in path style, then
							// hands it to the server update. The loading dialog stays open until
							// that request finishes.
							@Override
							public void onSuccess(PutObjectRequest request,
									PutObjectResult result) {// 上传成功

								// 删除压缩图
								new ImageHelper(PersonalCenterActivity.this).deleteImg(compressPicPath);

								final String pathIcon = AliyuncsUtil.ENDPOINT
										+ "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
								LogMgr.showLog("pathIcon-path= "+pathIcon);
								// 服务器更改头像
								modifyHeadPicture(pathIcon);
							}

							// Logs the client-side or service-side error details, deletes the
							// compressed file and closes the dialog. The local preview set in
							// onActivityResult stays on screen, and the server keeps the previous
							// picture.
							@Override
							public void onFailure(PutObjectRequest request,
									ClientException clientExcepion,
									ServiceException serviceException) {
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
								// 删除压缩图
								new ImageHelper(PersonalCenterActivity.this).deleteImg(compressPicPath);

								hideLoadingDialog();
							}
						});

	}
	
	/**
	 * 修改头像
	 * 
	 * @param picture
	 */
	private void modifyHeadPicture(final String picture) {

		// Tells the server to use the uploaded URL as the head picture; the finish callback hides
		// the dialog opened by the upload.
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
				ResultBase result = JSONUtil.parseToJavaBean(responseJson,
						ResultBase.class);
				switch (result.getResult()) {
				// Only after the server accepts the change is the cached profile updated and the
				// remote image loaded into the avatar view.
				case 0: {
					MethodUtil.showToast(PersonalCenterActivity.this,
							"上传成功");
					// 启用头像
					customerInfo.setPicture(picture);
					ImageUtil.showImage(picture, pc_circularImage,
							ImageUtil.getOptions(
									R.drawable.person_btn_head_portrait,
									R.drawable.person_btn_head_portrait,
									R.drawable.person_btn_head_portrait), null);
				}
					break;
				default:
					MethodUtil.showToast(PersonalCenterActivity.this, result.getDescription());
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/customer/modifyHeadPicture.json",
				RequestData.postModifyHeadPicture(picture));
	}
	/**
	 * 计算缴纳履约金规则
	 */
	private void getPerformanceLines(){
		// Fetches the required deposit amount. On result 0 it opens RechargeActivity with playtype
		// set to the string "true" and the amount; otherwise it toasts the server's description.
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
				JSONObject respJson = (JSONObject) responseJson;
				int result = respJson.optInt("result");
				String description = respJson.optString("description");
				
				// optDouble returns NaN when the field is missing, and that value would be
				// forwarded unchanged as the "performance" extra.
				double performance=respJson.optDouble("performance");
				
				switch (result) {
				case 0:
					Intent intent = new Intent(PersonalCenterActivity.this, RechargeActivity.class);
					intent.putExtra("playtype", "true");
					intent.putExtra("performance", performance);
					startActivity(intent);
					break;
				default:
					MethodUtil.showToast(PersonalCenterActivity.this, description);
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/wallet/getPerformanceLines.json",
				RequestData.postWalletGetAccountBalance());
	}
	
	/**
	 * Handles only REQ_AVATAR, and only when the result is RESULT_OK and data is non-null; a
	 * cancelled pick changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_AVATAR:
			if (Activity.RESULT_OK == resultCode && (null != data)) {
				// The album returns the selected or cropped photo as a URI string under
				// "key_photo_uri".
				String uriString = data
						.getStringExtra("key_photo_uri");
				// The entity is marked local, so the preview expression below resolves to the
				// local URI string built from the content id; the server-thumbnail branch is not
				// taken here.
				final PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(uriString));
				// 设置图片
				ImageUtil.showImage(modelPhoto != null ? // 预览图
						(modelPhoto.isLocal() ? AlbumUtil
								.uriId2UriString(modelPhoto.getContentId()) : UrlConstants
								.getServerFile()
								+ modelPhoto.getServerPathThumbnail())
						: "", pc_circularImage, ImageUtil
						.getOptions(R.drawable.person_btn_head_portrait,
								R.drawable.person_btn_head_portrait,
								R.drawable.person_btn_head_portrait), null);

				// The preview is already showing, so the upload happens after the user has seen
				// the new image.
				postAnthenticationFileIcon(modelPhoto);
			}
			break;
		default:
			break;
		}
	}
	/**提示缴纳履约金*/
	public void showPromptDialog() {
		// Two-button prompt that cannot be dismissed by tapping outside it. "去缴纳" requests the
		// deposit rules through getPerformanceLines and returns true; "忽略" returns false.
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("缴纳履约金");
		dialog.setCustomContent("<center>履约金是用于保障用户权益的交易保证金，冻结在账户余额里。您还没有缴纳履约金，不能接单和抢单，是否现在去编缴纳？</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		dialog.setPositiveButton("去缴纳", new CustomDialog.CustomDialogInterface() {

			@Override
			public boolean onClick() {
				getPerformanceLines();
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
	 * Returns this class's fully qualified name as the activity's name.
	 */
	@Override
	protected String getActivityName() {
		return PersonalCenterActivity.class.getName();
	} 
	
}
