/*
 * Shows the driver's profile page and routes its taps to other screens. onResume first renders the
 * last server reply cached in shared preferences under personCenter, then asks WebServiceData for
 * fresh data; the handler parses the reply, stores it in customerInfo, redraws through initData
 * and rewrites the cache. The balance and agreement-bill actions open their screens only when
 * audit status is "1" and a performance value is present; otherwise they show a dialog, and the
 * deposit prompt can lead through getPerformanceLines to the recharge screen. Changing the avatar
 * runs headImage, onActivityResult, postAnthenticationFileIcon and modifyHeadPicture in that
 * order: pick, preview, upload, then report the new URL to the server.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.base.BaseApplication;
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
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.SharedPreferencesUtil;
import cn.com.welnetro.driver.view.CircularImage;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.view.SDRatingBar;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalvilio.cdcutils.method.LogMgr;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 个人中心
 *
 */
public class PersonalCenterActivity extends BaseChildActivityWithoutTitleBar {
	/**
	 * Request code for the album picker started in headImage. onActivityResult acts only on this
	 * code and ignores every other result.
	 */
	private static final int REQ_AVATAR = 3;

	/**
	 * These view fields are public and keep their layout-style names because
	 * PersonalCenterActivity$$ViewBinder assigns them by name in bind and clears them in unbind.
	 */
	@Bind(R.id.tv_blance_num)
	public TextView tv_blance_num;	
	@Bind(R.id.pc_status)
	public TextView pc_status;
	@Bind(R.id.pc_mobile)
	public TextView pc_mobile;
	@Bind(R.id.rtb_evaluation)
	public SDRatingBar rtb_evaluation;
	@Bind(R.id.pc_name)
	public TextView pc_name;
	@Bind(R.id.pc_circularImage)
	public CircularImage pc_circularImage;
	@Bind(R.id.tv_trading)
	public TextView tv_trading;
	@Bind(R.id.tv_red_envelope_num)
	public TextView tv_red_envelope_num;
	@Bind(R.id.pc_carno)
	public TextView pc_carno;
	@Bind(R.id.tv_integral_num)
	public TextView tv_integral_num;

	private Context mContext;
	/**
	 * Shared by every avatar display. An empty URI or a failed load falls back to the default head
	 * portrait, images are cached in memory and on disk, and EXIF orientation is applied.
	 */
	DisplayImageOptions options = null;
	/**
	 * Stays null until either the cache or a server reply is parsed. blance, realnameAuth,
	 * bankcardInfo and agreementBill return early while it is null.
	 */
	private ResultCustomerInfo customerInfo;

	private SharedPreferencesUtil mUtil;

	/**
	 * setContentView must come before ButterKnife.bind, because the binder looks up every required
	 * id in the inflated layout. mUtil must exist before onResume reads the cache from it.
	 */
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_personal_center);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
		mContext = this;
		mUtil = new SharedPreferencesUtil(this);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.person_btn_head_portrait)
				.showImageOnFail(R.drawable.person_btn_head_portrait)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	protected void initWidgets() {

	}

	@Override
	protected void processExtra() {

	}
	
	/**
	 * Runs on every return to this screen, so coming back from the wallet, settings or
	 * authentication pages redraws with cached data at once and then refreshes from the server.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		String personCenter = mUtil.getString("personCenter");
		// An empty or missing cache skips the early render, and customerInfo stays as it was until
		// the handler receives a successful reply.
		if(!TextUtils.isEmpty(personCenter)){
			Gson gson = new Gson();
			customerInfo =	gson.fromJson(personCenter, ResultCustomerInfo.class);
			initData();
		}
		
		WebServiceData.getCustomerCenter(handler, mContext);
	}

	/**
	 * 获取个人中心信息
	 */
	private Handler handler = new Handler() {
		// Only messages with what equal to 1 are handled, and of those only result 0 changes
		// state. Any other result leaves both the display and the cache as they were.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 获取个人中心信息
				ResultCustomerInfo info = JSONUtil.parseToJavaBean(msg.obj,
						ResultCustomerInfo.class);
				switch (info.getResult()) {
				case 0:
					customerInfo = info;
					initData(); 
					
					// onResume parses this raw reply string back into ResultCustomerInfo next
					// time, so the cache and the display come from the same data.
					mUtil.saveString("personCenter", msg.obj.toString());//缓存个人中心信息
					break;
				}
				break;
			}
		}
	};

	/**
	 * Requires a non-null customerInfo; both calls in this class set it first. Audit status "0"
	 * and "2" show the account name and "1" shows the real name. Any other value leaves the status
	 * and name text unchanged.
	 */
	public void initData() {

		/** 加载头像 */
		ImageLoader.getInstance().displayImage(customerInfo.getPicture(),
				pc_circularImage, options);
		/** 是否认证 */
		if ("0".equalsIgnoreCase(customerInfo.getAuditStatus())) {
			pc_status.setText("审核中");
			pc_name.setText(customerInfo.getAccount());
		} else if ("1".equalsIgnoreCase(customerInfo.getAuditStatus())) {
			pc_status.setText("已审核");
			pc_name.setText(customerInfo.getRealName());
		} else if ("2".equalsIgnoreCase(customerInfo.getAuditStatus())) {
			pc_status.setText("未审核");
			pc_name.setText(customerInfo.getAccount());
		}
		pc_mobile.setText(customerInfo.getMobile());
		rtb_evaluation
				.setRating((float) customerInfo.getRate());
		/** 交易量 */
		tv_trading
				.setText(MethodUtil
						.isStringNotNull(customerInfo.getTradeNum()) ? customerInfo
						.getTradeNum() : "0");

		/** 设置积分 */
		tv_integral_num
				.setText(MethodUtil.isStringNotNull(customerInfo.getIntegral())
						? customerInfo.getIntegral() : "0");
		/** 设置红包个数 */
		tv_red_envelope_num.setText(customerInfo.getRedPackets());
		/** 余额 */
		if (!"1".contentEquals(customerInfo.getAuditStatus().trim())) {
			tv_blance_num.setText("身份未验证");
			tv_blance_num.setTextColor(getResources().getColor(R.color.red));

		} else if (!MethodUtil.isStringNotNull(customerInfo.getPerformance())) {
			tv_blance_num.setText("电子钱包未激活");
			tv_blance_num.setTextColor(getResources().getColor(R.color.red));
		} else {
			double money = customerInfo.getMoney();
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			// Amounts under 10000 keep two decimals, so 1234.5 becomes "1234.50". Larger ones are
			// shown in units of ten thousand: 12345.678 / 10000 = 1.2345678 becomes "1.23万". The
			// test uses the unrounded value, so 9999.999 takes this branch and prints "10000.00".
			if (money < 10000) {
				tv_blance_num.setText(decimalFormat.format(money));
			} else {
				tv_blance_num.setText(String
						.format("%.2f", money / 10000.0) + "万");
			}
		}
	}

	@OnClick(R.id.iv_back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.iv_right)
	public void set(View v) {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * The extras ask the album for a single picture, with camera and crop allowed and without
	 * returning home. The picked photo comes back to onActivityResult under REQ_AVATAR.
	 */
	@OnClick(R.id.pc_circularImage)
	public void headImage(View v) {
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.putExtra("return_home", false);
		intent.putExtra("choose_album_multiple", false);
		intent.putExtra("camera_enable", true);
		intent.putExtra("crop_enable", true);
		startActivityForResult(intent, REQ_AVATAR);
	}

	/**
	 * Gated like the balance text in initData. An unverified identity gets a plain dialog, a
	 * verified account without performance gets the deposit prompt, and only a fully set up
	 * account opens the wallet with customerInfo attached.
	 */
	@OnClick(R.id.llyt_blance)
	public void blance(View v) {
		if (customerInfo == null) return;
		if (!"1".contentEquals(customerInfo.getAuditStatus().trim())) {
			DialogLibrary.showDialog(this, "提示", "身份未验证", "知道了");
		} else if (!MethodUtil
				.isStringNotNull(customerInfo.getPerformance())) {
			showPromptDialog();
		} else {
			Intent intent = new Intent();
			intent.putExtra("customerInfo", customerInfo);
			IntentUtil.gotoActivity(mContext, intent, MyWalletActivity.class);
		}
	}

	/** 点击红包 */
	@OnClick(R.id.llyt_red_envelope)
	public void envelope(View v) {
		// The coupons page opens in a web view with the logged-in user's id, account and token
		// appended to the query string as they are. Its title comes from the red envelope string
		// resource.
		UserInfo userInfo = LoginUtil.getLoginUserInfo(this);
		StringBuffer url = new StringBuffer();
		url.append("https://app.example/Consumer/app/wallet/getUserCouponsList?");
		url.append("userId=").append(userInfo.getUserId());
		url.append("&account=").append(userInfo.getAccount());
		url.append("&token=").append(userInfo.getToken());

		Intent advertiseIntent = new Intent(this,
				BaseChildActivityWebView.class);
		advertiseIntent
				.putExtra("key_web_view_url", url.toString());
		advertiseIntent.putExtra(
				"key_web_view_title",
				getResources().getString(
						R.string.personal_center_red_envelope));
		startActivity(advertiseIntent);
	}

	/** 积分里面 */
	@OnClick(R.id.llyt_integral)
	public void integral(View v) {
		IntentUtil.gotoActivity(mContext, new Intent(), PointsDetailActivity.class);
	}

	/** 点击评论管理 */
	@OnClick(R.id.rl_comment_manage)
	public void commentManage(View v) {
		Intent intent = new Intent(this, CommentManageActivity.class);
		startActivity(intent);
	}

	/** 点击分享给朋友 */
	@OnClick(R.id.rl_share)
	public void share(View v) {
		Intent intent = new Intent(this, ShareFriendActivity.class);
		startActivity(intent);
	}

	/** 点击摇一摇 */
	@OnClick(R.id.rl_yao)
	public void yao(View v) {
		Intent ShakeIntent = new Intent(this, CarPKActivity.class);
		startActivity(ShakeIntent);
	}

	/** 点击服务协议按钮 */
	@OnClick(R.id.rl_service_agreement)
	public void serviceAgreement(View v) {
		Intent intent = new Intent();
		intent.putExtra("caluseFlag", 3);
		IntentUtil.gotoActivity(mContext, intent, ServiceAgreementActivity.class);
	}

	/** 点击意见反馈按钮 */
	@OnClick(R.id.rl_feedback)
	public void feedback(View v) {
		IntentUtil.gotoActivity(mContext, new Intent(), FeedbackActivity.class);
	}

	/** 点击关于我们 */
	@OnClick(R.id.rl_about_us)
	public void aboutUs(View v) {
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
	}

	/** 账户管理 */
	@OnClick(R.id.rl_activity_personal_center$account_manage)
	public void accountManage(View v) {
		Intent intent = new Intent(this, AccountManageActivity.class);
		// Unlike the guarded handlers, this one has no null check, so customerInfo is passed as it
		// stands, which is null if no data has arrived yet.
		intent.putExtra("customerInfo", customerInfo);
		startActivity(intent);
	}

	/** 实名认证 */
	@OnClick(R.id.tv_realname_auth)
	public void realnameAuth(View v) {
		// Status "1" opens the authentication screen with customerInfo and status "2" opens it
		// with no extra. Every other value, "0" and null included, shows an in-review dialog
		// instead.
		if (customerInfo == null) return;
		String auditStatus = customerInfo.getAuditStatus();
		if ("1".equalsIgnoreCase(auditStatus)) {
			Intent intent = new Intent(this,
					PersonCenterRealNameAuthenActivity.class);
			intent.putExtra("customerInfo", customerInfo);
			startActivity(intent);
		} else if ("2".equalsIgnoreCase(auditStatus)) {
			Intent intent = new Intent(this,
					PersonCenterRealNameAuthenActivity.class);
			startActivity(intent);
		} else {
			DialogLibrary.showDialog(this, "提示", "审核中", "确定");
		}

	}

	/** 点击银行卡信息 */
	@OnClick(R.id.rl_bankcard_info)
	public void bankcardInfo(View v) {
		if (customerInfo == null) return;
		Intent intent = new Intent();
		// Only the real name goes to the bank card screen, under the key username.
		intent.putExtra("username", customerInfo.getRealName());
		IntentUtil.gotoActivity(mContext, intent, BankCardSelectActivity.class);
	}

	/** 点击协议单 */
	@OnClick(R.id.rl_agreement_bill)
	public void agreementBill(View v) {
		if (customerInfo == null) return;
		// Runs the same two checks as blance. An account passing both opens the agreement-bill
		// screen with customerInfo attached.
		if (!"1".contentEquals(customerInfo.getAuditStatus().trim())) {
			DialogLibrary.showDialog(this, "提示", "身份未验证", "知道了");
		} else if (!MethodUtil
				.isStringNotNull(customerInfo.getPerformance())) {
			showPromptDialog();
		} else {
			Intent intent = new Intent(this, AgreementBillActivity.class);
			intent.putExtra("customerInfo", customerInfo);
			startActivity(intent);
		}
	}

	/**
	 * 上传头像文件
	 * 
	 * @param modelPhoto
	 */
	private void postAnthenticationFileIcon(PhotoEntity modelPhoto) {
		// The loading dialog shown here is hidden below if the upload fails, or otherwise after
		// the server call in modifyHeadPicture finishes.
		showLoadingDialog(true);
		String pathUp = AlbumUtil.uriId2Path(this, modelPhoto.getContentId());
		// The picked photo is first compressed into the crop directory. The compressed file, not
		// the original, is what gets uploaded and later deleted.
		final String compressPicPath = UploadHelper.compressBitmap(pathUp,
				DirMgr.PATH_CROP);
		// The key ends with the content id followed by the current time in milliseconds, so
		// content id 42 at time 1000 ends in "driver/421000". Uploading the same photo twice
		// therefore gives two distinct keys.
		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "driver/"
				+ modelPhoto.getContentId() + System.currentTimeMillis();
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME,
				objectKey, compressPicPath);
		// 异步上传时可以设置进度回调
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request,
					long currentSize, long totalSize) {
			}
		});

		AliyuncsUtil.getOss().asyncPutObject(put,
				new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request,
							PutObjectResult result) {
						// The temporary compressed file is deleted on both the success and the
						// failure path.
						new ImageHelper(PersonalCenterActivity.this)
								.deleteImg(compressPicPath);
						// The image address joins endpoint, bucket and key with slashes, and
						// modifyHeadPicture sends this string to the server.
						final String pathIcon = AliyuncsUtil.ENDPOINT + "/"
								+ AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
						LogMgr.showLog("pathIcon-path= " + pathIcon);
						modifyHeadPicture(pathIcon);
					}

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
							Log.e("RawMessage",
									serviceException.getRawMessage());
						}

						new ImageHelper(PersonalCenterActivity.this)
								.deleteImg(compressPicPath);
						// No server call follows a failed upload, so the loading dialog is hidden
						// here rather than in modifyHeadPicture.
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

		// finish hides the loading dialog started in postAnthenticationFileIcon, whatever the
		// result. On result 0 the new URL replaces the picture in customerInfo and is displayed.
		// The cached JSON in preferences is not changed here; the next successful center reply
		// rewrites it.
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
				case 0:
					MethodUtil.showToast(PersonalCenterActivity.this,
							"上传成功");

					customerInfo.setPicture(picture);

					ImageLoader.getInstance().displayImage(picture,
							pc_circularImage, options);
					break;

				default:
					// Any non-zero result shows the server's description in a toast and keeps the
					// old picture in customerInfo.
					MethodUtil.showToast(PersonalCenterActivity.this,
							result.getDescription());
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/customer/modifyHeadPicture.json",
				RequestData.postModifyHeadPicture(picture));

	}

	/**
	 * 获取履约金额度
	 */
	private void getPerformanceLines() {
		// Called from the deposit prompt's positive button. A result of 0 opens RechargeActivity
		// with playtype "true" and the performance amount; any other result shows the reply's
		// description.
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
				// optDouble yields NaN when the reply has no performance field, and the recharge
				// screen then receives that NaN.
				final double performance = respJson.optDouble("performance");

				switch (result) {
				case 0:
					Intent intent = new Intent(PersonalCenterActivity.this,
							RechargeActivity.class);
					intent.putExtra("playtype", "true");
					intent.putExtra("performance", performance);
					startActivity(intent);
					break;

				default:
					MethodUtil.showToast(PersonalCenterActivity.this,
							description);
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/wallet/getPerformanceLines.json",
				RequestData.postWalletGetAccountBalance());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQ_AVATAR with RESULT_OK and non-null data is acted on. A cancelled pick leaves
		// both the avatar and the server untouched.
		switch (requestCode) {
		case REQ_AVATAR:
			if (Activity.RESULT_OK == resultCode && null != data) {
				String uriString = data.getStringExtra("key_photo_uri");
				PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				// The returned URI string is reduced to a content id, which both the preview below
				// and the upload's path lookup use.
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(uriString));

				boolean validPhoto = modelPhoto != null;
				boolean isLocal = modelPhoto.isLocal();

				// The entity is marked local just above, so the local URI branch is taken and the
				// picked image is previewed before the upload begins.
				ImageLoader.getInstance().displayImage(
						validPhoto ? isLocal ? AlbumUtil
								.uriId2UriString(modelPhoto.getContentId())
								: UrlConstants.getServerFile()
										+ modelPhoto.getServerPathThumbnail()
								: "", pc_circularImage, options);

				postAnthenticationFileIcon(modelPhoto);
			}
			break;

		}
	}

	/**
	 * Returns this activity's full class name as its name for the base class.
	 */
	@Override
	protected String getActivityName() {
		return PersonalCenterActivity.class.getName();
	}
	
	/** 提示缴纳履约金的dialog */
	public void showPromptDialog() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("缴纳履约金");//履约金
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
}
