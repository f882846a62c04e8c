/*
 * Runs the vehicle verification form: plate region, brand and vehicle type come back from picker
 * screens through onActivityResult, the insurance date comes from a date dialog, and the five
 * photos come from the album screen under request code REQ_SELECT plus slot. slotOf, getPhoto and
 * setPhoto map view ids and layout getters and setters to slots 0-4, in the same order as
 * PHOTO_NAMES. On submit, checkInput runs first; then uploadPhoto chains the five uploads on the
 * UI thread, filling picUrls, and its last step posts the form with those URLs. A failed upload
 * stops the chain and hides the loading dialog.
 */
package cn.com.welnetro.driver.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumActivity;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.PictureViewerUtil;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.microchat.UploadHelper;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultLicenseBelong;
import cn.com.welnetro.driver.model.ResultVehicleBrand;
import cn.com.welnetro.driver.util.AliyuncsUtil;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.ImageHelper;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.LayoutCarAuthenInput;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 车辆认证: plate, brand, type and load, insurance date, customs, and the five photos of
 * LayoutCarAuthenInput. The photos go to OSS one after another, then the form is saved.
 * Extras "userId" and "account" come from RealNameAuthenActivity; without them the logged-in user
 * is used.
 */
public class CarAuthenActivity extends BaseChildActivity {
	/**
	 * Request codes of the picker screens; photo results use REQ_SELECT plus slot, 10 to 14, which
	 * never collide with 1-4.
	 */
	private static final int REQ_CARNO = 1;
	private static final int REQ_BRAND = 2;
	private static final int REQ_CARINFO = 3;
	private static final int REQ_PICTURE_VIEWER = 4;
	/** 选择照片: REQ_SELECT + 照片位置(0-4) */
	private static final int REQ_SELECT = 10;
	/** 照片位置: 车照, 行驶证, 营运证, 保险卡, 司机证件 */
	private static final int PHOTO_COUNT = 5;
	/**
	 * Indexed by slot and used in the missing-photo and upload-failure toasts, e.g. slot 2 gives
	 * "请添加车辆营运证照片".
	 */
	private static final String[] PHOTO_NAMES = { "运输车照", "车辆行驶证", "车辆营运证", "保险卡", "司机身份证" };

	private LayoutCarAuthenInput mLayoutCarAuthenInput;
	private TextView tv_carno_txt, tv_car_brand, tv_car_info, tv_insureday;
	private EditText et_carno;
	private RadioButton is_yes;
	private CheckBox cb_check;

	/**
	 * userId and account go with the saved form; licenseBelong, brandId, vehicleTypeId and
	 * capacity are set in onActivityResult, and checkInput requires all but capacity.
	 */
	private String userId, account;
	private String licenseBelong, brandId, vehicleTypeId, capacity;
	/**
	 * Milliseconds at local midnight of the chosen day; 0 means not chosen, which checkInput
	 * rejects and selectInsuranceDate treats as today.
	 */
	private long insuranceDate;
	/** 上传后的照片地址, 顺序同照片位置 */
	private String[] picUrls = new String[PHOTO_COUNT];

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_car_authen);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		userId = getIntent().getStringExtra("userId");
		account = getIntent().getStringExtra("account");
		// Extras win; the logged-in user is used only when no userId extra came, and then account
		// is taken from it too, replacing any account extra.
		if (userId == null && mLoginUserInfo != null) {
			userId = mLoginUserInfo.getUserId();
			account = mLoginUserInfo.getAccount();
		}
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("车辆认证");
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLayoutCarAuthenInput = (LayoutCarAuthenInput) findViewById(R.id.ActivityInfoFillIn$car);
		tv_carno_txt = (TextView) findViewById(R.id.tv_carno_txt);
		et_carno = (EditText) findViewById(R.id.et_carno);
		tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
		tv_car_info = (TextView) findViewById(R.id.tv_car_info);
		tv_insureday = (TextView) findViewById(R.id.tv_insureday);
		is_yes = (RadioButton) findViewById(R.id.is_yes);
		cb_check = (CheckBox) findViewById(R.id.cb_check);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_carno_txt:
					startActivityForResult(new Intent(CarAuthenActivity.this, CarAuthenCarNoActivity.class), REQ_CARNO);
					break;
				case R.id.tv_car_brand:
					startActivityForResult(new Intent(CarAuthenActivity.this, CarAuthenCarBrandActivity.class), REQ_BRAND);
					break;
				case R.id.tv_car_info:
					startActivityForResult(new Intent(CarAuthenActivity.this, CarAuthenCarInfoActivity.class), REQ_CARINFO);
					break;
				case R.id.tv_insureday:
					selectInsuranceDate();
					break;
				case R.id.tv_info:
					Intent intent = new Intent(CarAuthenActivity.this, ServiceAgreementActivity.class);
					intent.putExtra("caluseFlag", 1);
					startActivity(intent);
					break;
				case R.id.tv_submit:
					// The chain starts at slot 0 only after checkInput passed, so uploadPhoto can
					// rely on every slot holding a photo; the loading dialog stays until the save
					// finishes or an upload fails.
					if (!isFastDoubleClick() && checkInput()) {
						showLoadingDialog(false);
						uploadPhoto(0);
					}
					break;
				default:
					break;
				}
			}
		};
		tv_carno_txt.setOnClickListener(clickListener);
		tv_car_brand.setOnClickListener(clickListener);
		tv_car_info.setOnClickListener(clickListener);
		tv_insureday.setOnClickListener(clickListener);
		findViewById(R.id.tv_info).setOnClickListener(clickListener);
		findViewById(R.id.tv_submit).setOnClickListener(clickListener);

		mLayoutCarAuthenInput.setOnLayoutCarAuthenInputHelper(new LayoutCarAuthenInput.LayoutCarAuthenInputHelper() {
			@Override
			public void onClickView(int fromViewId) {
				// All five slots go in slot order, null for empty ones, so the clicked slot index
				// is also the position in this list.
				List<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
				for (int i = 0; i < PHOTO_COUNT; i++) {
					photoEntities.add(getPhoto(i));
				}
				PictureViewerUtil.goToPictureViewerActivity(CarAuthenActivity.this, photoEntities, slotOf(fromViewId), false, REQ_PICTURE_VIEWER);
			}

			@Override
			public void onClickSelect(int fromViewId) {
				Intent intent = new Intent(CarAuthenActivity.this, AlbumActivity.class);
				intent.putExtra("choose_album_multiple", false);
				intent.putExtra("camera_enable", true);
				intent.putExtra("crop_enable", true);
				intent.putExtra("return_home", false);
				// The slot rides in the request code: the insurance card, slot 3, comes back as
				// 13, and onActivityResult subtracts REQ_SELECT to find it.
				startActivityForResult(intent, REQ_SELECT + slotOf(fromViewId));
			}

			@Override
			public void onClickDelete(int fromViewId) {
				// A cleared slot makes checkInput report that photo as missing again.
				setPhoto(slotOf(fromViewId), null);
			}
		});
	}

	/** 照片位置 of an image or placeholder id of LayoutCarAuthenInput */
	private int slotOf(int viewId) {
		// An image id and its placeholder id give the same slot; any id not listed gives slot 0.
		switch (viewId) {
		case R.id.img_car_drivertravel:
		case R.id.rl_car_drivertravel:
			return 1;
		case R.id.img_car_operatinglicense:
		case R.id.rl_car_operatinglicense:
			return 2;
		case R.id.img_car_insure:
		case R.id.rl_car_insure:
			return 3;
		case R.id.img_car_drivercard:
		case R.id.rl_car_drivercard:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * Slot 0 and any slot outside 1-4 read getLicensePictureDriverPhoto.
	 */
	private PhotoEntity getPhoto(int slot) {
		switch (slot) {
		case 1: return mLayoutCarAuthenInput.getLicensePictureDriverTravel();
		case 2: return mLayoutCarAuthenInput.getLicensePictureOperatinglicense();
		case 3: return mLayoutCarAuthenInput.getLicensePictureInsurance();
		case 4: return mLayoutCarAuthenInput.getLicensePictureDriverCard();
		default: return mLayoutCarAuthenInput.getLicensePictureDriverPhoto();
		}
	}

	/**
	 * Must match getPhoto slot by slot, or a picked photo would be read back from another slot.
	 */
	private void setPhoto(int slot, PhotoEntity photo) {
		switch (slot) {
		case 1: mLayoutCarAuthenInput.setLicensePictureDriverTravel(photo); break;
		case 2: mLayoutCarAuthenInput.setLicensePictureDriverOperatinglicense(photo); break;
		case 3: mLayoutCarAuthenInput.setLicensePictureInsurance(photo); break;
		case 4: mLayoutCarAuthenInput.setLicensePictureDriverCard(photo); break;
		default: mLayoutCarAuthenInput.setLicensePictureDriverPhoto(photo); break;
		}
	}

	private void selectInsuranceDate() {
		Calendar calendar = Calendar.getInstance();
		// With no date chosen yet the dialog opens on today.
		if (insuranceDate > 0) {
			calendar.setTimeInMillis(insuranceDate);
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar date = Calendar.getInstance();
				// clear() drops the time of day, so the stored value is midnight of the picked
				// date; month is zero-based, as DatePicker passes it.
				date.clear();
				date.set(year, month, dayOfMonth);
				insuranceDate = date.getTimeInMillis();
				tv_insureday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** Only the first missing item is reported. */
	private boolean checkInput() {
		String message = null;
		if (MethodUtil.isEmpty(licenseBelong)) {
			message = "请选择车牌所属地";
		} else if (MethodUtil.isEmpty(et_carno.getText().toString().trim())) {
			message = "请输入车牌号";
		} else if (MethodUtil.isEmpty(brandId)) {
			message = "请选择车辆品牌";
		} else if (MethodUtil.isEmpty(vehicleTypeId)) {
			message = "请选择车型";
		} else if (insuranceDate <= 0) {
			message = "请选择保险到期日";
		} else {
			// The loop ends at the first empty slot in slot order, once message is set.
			for (int i = 0; i < PHOTO_COUNT && message == null; i++) {
				if (getPhoto(i) == null) {
					message = "请添加" + PHOTO_NAMES[i] + "照片";
				}
			}
			if (message == null && !cb_check.isChecked()) {
				message = "请选择服务条款";
			}
		}
		if (message != null) {
			MethodUtil.showToast(this, message);
		}
		return message == null;
	}

	/** Uploads the photo at slot, then the next one; after the last the form is saved. */
	private void uploadPhoto(final int slot) {
		// Reaching PHOTO_COUNT (5) means slots 0-4 are uploaded and picUrls is full.
		if (slot == PHOTO_COUNT) {
			postRegistSaveVehicleInfo();
			return;
		}
		PhotoEntity photo = getPhoto(slot);
		// The content id is resolved to a file path and compressed into DirMgr.PATH_CROP; the
		// compressed copy is deleted after success and after failure.
		String path = AlbumUtil.uriId2Path(this, photo.getContentId());
		final String compressPicPath = UploadHelper.compressBitmap(path, DirMgr.PATH_CROP);
		// The time suffix keeps keys distinct when the same content id is uploaded again.
		final String objectKey = AliyuncsUtil.FILE_APP_PATH + "vehicle/" + photo.getContentId() + System.currentTimeMillis();
		PutObjectRequest put = new PutObjectRequest(AliyuncsUtil.BUCKET_NAME, objectKey, compressPicPath);
		AliyuncsUtil.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				new ImageHelper(CarAuthenActivity.this).deleteImg(compressPicPath);
				// Stored as ENDPOINT/BUCKET_NAME/objectKey, the URL sent with the form for this
				// slot.
				picUrls[slot] = AliyuncsUtil.ENDPOINT + "/" + AliyuncsUtil.BUCKET_NAME + "/" + objectKey;
				// The next upload and all UI work are posted to the UI thread, so the chain
				// continues there whatever thread the OSS callback runs on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						uploadPhoto(slot + 1);
					}
				});
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				new ImageHelper(CarAuthenActivity.this).deleteImg(compressPicPath);
				// No retry: the remaining slots are not uploaded, and pressing submit again
				// restarts from slot 0, uploading every photo anew.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoadingDialog();
						MethodUtil.showToast(CarAuthenActivity.this, PHOTO_NAMES[slot] + "照片上传失败");
					}
				});
			}
		});
	}

	/**
	 * 保存车辆信息
	 */
	private void postRegistSaveVehicleInfo() {
		// finish hides the dialog shown before the upload chain; insuranceDate is sent as its
		// millisecond number and is_yes as "1" or "0".
		new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				// Result 0 opens RegisterSuccessActivity and closes this screen; any other code
				// shows the server's description and keeps the form.
				switch (resultBase.getResult()) {
				case 0:
					startActivity(new Intent(CarAuthenActivity.this, RegisterSuccessActivity.class));
					CarAuthenActivity.this.finish();
					break;
				default:
					MethodUtil.showToast(CarAuthenActivity.this, resultBase.getDescription());
					break;
				}
			}
		}).requestDataByPostHttps(this, "/AppApi/regist/saveVehicleInfo.json", RequestData.postRegistSaveVehicleInfo(userId, account,
				brandId, licenseBelong, et_carno.getText().toString().trim(), vehicleTypeId, capacity, String.valueOf(insuranceDate),
				is_yes.isChecked() ? "1" : "0", picUrls[0], picUrls[1], picUrls[2], picUrls[3], picUrls[4]));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results leave earlier choices untouched.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQ_CARNO:
			ResultLicenseBelong belong = (ResultLicenseBelong) data.getSerializableExtra("cityName");
			if (belong != null) {
				licenseBelong = belong.getLicenseBelong();
				tv_carno_txt.setText(licenseBelong);
			}
			break;
		case REQ_BRAND:
			ResultVehicleBrand brand = (ResultVehicleBrand) data.getSerializableExtra("brandName");
			if (brand != null) {
				brandId = brand.getBrandId();
				tv_car_brand.setText(brand.getBrandName());
			}
			break;
		case REQ_CARINFO:
			// vehicleTypeId and capacity are replaced even when the extras are missing, while the
			// label changes only when vehicleType is non-empty, e.g. "X(5吨)" for capacity "5".
			vehicleTypeId = data.getStringExtra("vehicleTypeId");
			capacity = data.getStringExtra("capacity");
			if (MethodUtil.isStringNotNull(data.getStringExtra("vehicleType"))) {
				tv_car_info.setText(data.getStringExtra("vehicleType") + "(" + capacity + "吨)");
			}
			break;
		default:
			// Only codes 10-14 are photo results; the returned uri becomes a local PhotoEntity in
			// slot requestCode - 10.
			if (requestCode >= REQ_SELECT && requestCode < REQ_SELECT + PHOTO_COUNT) {
				PhotoEntity modelPhoto = new PhotoEntity();
				modelPhoto.setLocal(true);
				modelPhoto.setContentId(AlbumUtil.uriString2UriId(data.getStringExtra("key_photo_uri")));
				setPhoto(requestCode - REQ_SELECT, modelPhoto);
			}
			break;
		}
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
		return CarAuthenActivity.class.getName();
	}
}
