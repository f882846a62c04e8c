/*
 * Lets the user report an exception for an order and node by choosing exception types from a list
 * screen, typing a remark, attaching photos and posting all three to the server. initWidgets sets
 * up the title bar and photo row, then initData reads the params bundle, and resumeException fills
 * the form with any earlier type, remark and semicolon-joined picture URLs. onActivityResult takes
 * the results of the type list and the photo picker and updates exceptionType, exceptionPicUrl and
 * mSelectedPhotos. On submit, isPassCheck validates the form, and submintExeption posts it and on
 * result 0 hands the values back to the caller.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.TasksofCarExceptionListAdapter;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.SelectPicActivity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.LayoutExecutionInput;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆异常
 */
public class TasksofExceptionActivity extends BaseChildActivity implements TasksofCarExceptionListAdapter.BottomClickListener {
	/**
	 * Photo row; its photo layouts open the picker, and updatePicInfo decides which of its parts
	 * is visible.
	 */
	private LayoutExecutionInput image_input;

	/**
	 * onActivityResult switches on this code and REQ_EXCEPTION_TYPE, so the two must stay
	 * distinct.
	 */
	private final static int REQ_SELECT_EXCEPTION_PHOTO = 321;
	@Bind(R.id.et_exception_txt)
	public EditText et_exception_txt;
	@Bind(R.id.tv_exception_name)
	public TextView tv_exception_name;
	/**
	 * Form state kept as strings; initData overwrites all five from the params bundle, and submit
	 * passes them to postUpdateOrderException in the order orderId, nodeId, exceptionPicUrl,
	 * exceptionType, exceptionMark.
	 */
	private String orderId = "";
	private String nodeId = "";
	private String exceptionType = "";
	private String exceptionMark = "";
	/**
	 * Picture URLs joined with ';', built by addPicUrl and split apart again in resumeException.
	 */
	private String exceptionPicUrl = "";
	private final static int REQ_EXCEPTION_TYPE = 123;
	/**
	 * Current photo selection; it is passed to the picker as key_selected_picture_list and
	 * replaced wholesale by each updatePicInfo call.
	 */
	private List<PhotoEntity> mSelectedPhotos;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_taskofcar_exception);
		BaseApplication.addActivity(this);
		// Binding must come after setContentView so that the bound ids exist in the inflated
		// layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void processExtra() {
		// Starts empty so goToSelecPicActivity has a list to send before any photo is chosen.
		mSelectedPhotos = new ArrayList<PhotoEntity>();
	}

	/**
	 * Puts the earlier values back into the form, skipping empty ones. For exceptionPicUrl "a;b",
	 * each part goes through string2ServerPathByUrl, and the combined list drives the preview
	 * through updatePicInfo.
	 */
	private void resumeException() {
		if (MethodUtil.isStringNotNull(exceptionType)) {
			tv_exception_name.setText(exceptionType);
		}
		if (MethodUtil.isStringNotNull(exceptionMark)) {
			et_exception_txt.setText(exceptionMark);
		}
		if (!TextUtils.isEmpty(exceptionPicUrl)) {
			String[] exceptionPicUrls = exceptionPicUrl.split(";");
			List<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
			for (int i = 0; i < exceptionPicUrls.length; i++) {
				photoEntities.addAll(PhotoEntity
						.string2ServerPathByUrl(exceptionPicUrls[i]));
			}
			updatePicInfo(photoEntities);
		}
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	private void backWithResultCancle() {
		this.finish();
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backWithResultCancle();
			}
		});
		mTxtTitle.setText("异常情况");
		mTxtRight1.setVisibility(View.VISIBLE);
		mTxtRight1.setText("提交");
		image_input = (LayoutExecutionInput) findViewById(R.id.image_input);
		image_input.setPhotoOnlyLayout("上传照片");
		image_input.setIfShowDialog(false);
		// Both the photo layout and mRlCabinetPhoto open the picker, so tapping either one works.
		image_input.getCabinnetPhotoLayout().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToSelecPicActivity();
					}
				});
		image_input.mRlCabinetPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToSelecPicActivity();
			}
		});
		mTxtRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remark is read here and read again in isPassCheck. Once the server accepts
				// the request, the caller gets type, remark and picture URLs back as RESULT_OK
				// extras, and the screen closes.
				exceptionMark = et_exception_txt.getText().toString();
				if (isPassCheck()) {
					submintExeption(true);
				}
			}
		});
		// initData runs last because resumeException writes into the widgets and image_input set
		// up above.
		initData();
	}

	/**
	 * Sends the node and the current type to the list screen; the chosen types come back to
	 * onActivityResult under REQ_EXCEPTION_TYPE.
	 */
	@OnClick(R.id.ll_exception_type)
	public void exceptionType(View view) {
		Intent intent = new Intent(this,
				TasksofCarExceptionListActivity.class);
		intent.putExtra("nodeId", nodeId);
		intent.putExtra("excType", exceptionType);
		startActivityForResult(intent, REQ_EXCEPTION_TYPE);
	}
	
	
	
	/**
	 * Asks for multiple selection and passes the current selection, and the result then replaces
	 * mSelectedPhotos rather than adding to it.
	 */
	private void goToSelecPicActivity() {
		Intent intent = new Intent(this, SelectPicActivity.class);
		intent.putExtra("choose_album_multiple", true);
		intent.putExtra("key_selected_picture_list",
				(Serializable) mSelectedPhotos);
		startActivityForResult(intent, REQ_SELECT_EXCEPTION_PHOTO);
	}
	
	/**
	 * diaFlag only decides whether the loading dialog is shown; finish hides it in either case.
	 * Result 0 returns the sent type, remark and URLs as extras and closes the screen. Any other
	 * code shows the server's description and keeps the form open for another try.
	 */
	public void submintExeption(boolean diaFlag) {
		if (diaFlag) {
			showLoadingDialog(true);
		}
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
					MethodUtil.showToast(TasksofExceptionActivity.this,
							"异常提交成功");
					Intent intent = new Intent();
					intent.putExtra("exceptionType", exceptionType);
					intent.putExtra("exceptionMark", exceptionMark);
					intent.putExtra("exceptionPicUrl", exceptionPicUrl);
					setResult(RESULT_OK, intent);
					TasksofExceptionActivity.this.finish();
					break;
				default:
					MethodUtil.showToast(TasksofExceptionActivity.this,
							result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(
				this,
				"/AppApi/authen/order/updateOrderException.json",
				RequestData.postUpdateOrderException(orderId, nodeId,
						exceptionPicUrl, exceptionType, exceptionMark));
	}

	private boolean isPassCheck() {
		// The type is read from the label rather than from the field, so a label still showing the
		// placeholder prompt counts as unset and also clears exceptionType. Photos are not checked
		// here, so they are optional.
		exceptionType = tv_exception_name.getText().toString();
		if (MethodUtil.isEmpty(exceptionType)
				|| "请选择".equalsIgnoreCase(exceptionType)) {
			exceptionType = "";
			MethodUtil.showToast(getCurrentActivity(), "请选择异常类型");
			return false;
		}
		exceptionMark = et_exception_txt.getText().toString();
		if (MethodUtil.isEmpty(exceptionMark)) {
			MethodUtil.showToast(getCurrentActivity(), "请填写异常备注");
			return false;
		}
		return true;
	}

	private void initData() {
		// All form values come from the params bundle extra, and resumeException then shows them.
		Bundle bundle = getIntent().getBundleExtra("params");
		nodeId = bundle.getString("nodeId");
		orderId = bundle.getString("orderId");
		exceptionType = bundle.getString("exceptionType");
		exceptionMark = bundle.getString("exceptionMark");
		exceptionPicUrl = bundle.getString("exceptionPicUrl");
		Log.d("exceptionPic", "exceptionPicUrl ==> " + exceptionPicUrl);
		resumeException();
	}

	private TasksofExceptionActivity getCurrentActivity() {
		return this;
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
		return TasksofExceptionActivity.class.getName();
	}

	@Override
	public void refresh() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("test", "onActivityResult:" + requestCode + "--"
				+ resultCode + "--" + data);
		// With no data there is nothing to read, so the form keeps its previous values.
		if (data == null) {
			return;
		}
		List<PhotoEntity> mPhotos;
		List<String> mPhotoBackUrls;
		switch (requestCode) {
		// The picker returns the selected photos and the URLs under UPLOAD_PHOTO_BACK_URLS. The
		// URLs rebuild exceptionPicUrl from scratch, and the photos refresh the preview.
		case REQ_SELECT_EXCEPTION_PHOTO:
			mPhotos = (List<PhotoEntity>) data
					.getSerializableExtra("key_selected_picture_list");
			mPhotoBackUrls = (List<String>) data
					.getSerializableExtra("UPLOAD_PHOTO_BACK_URLS");
			updatePicUrl(mPhotoBackUrls);
			updatePicInfo(mPhotos);
			break;
		case REQ_EXCEPTION_TYPE:
			String[] exceptionTypeList = data
					.getStringArrayExtra("exceptionTypeList");
			// Joins the non-empty names with commas and drops the trailing comma, so {"A","","B"}
			// gives "A,B". A null or empty array leaves exceptionType as it was, but the label is
			// still set to it.
			if (exceptionTypeList != null && exceptionTypeList.length > 0) {
				exceptionType = "";
				for (int i = 0; i < exceptionTypeList.length; i++) {
					if (!TextUtils.isEmpty(exceptionTypeList[i])) {
						exceptionType = exceptionType + exceptionTypeList[i]
								+ ",";
					}

				}
				if (!TextUtils.isEmpty(exceptionType)) {
					exceptionType = exceptionType.substring(0,
							exceptionType.length() - 1);
				}
			}
			tv_exception_name.setText(exceptionType);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the preview by count. None shows mRlCabinetPhoto, one shows a thumbnail in
	 * mImgCabinetNoPhoto, and two or more show a count text instead. A local photo loads from its
	 * content URI, a server photo from its thumbnail path, and a null entry passes "", which shows
	 * the take-photo icon.
	 */
	private void updatePicInfo(List<PhotoEntity> photos) {
		for (PhotoEntity photoEntity : photos) {
			Log.d("exceptionPic", photoEntity.toString());
		}
		mSelectedPhotos = photos;
		int number = photos.size();
		if (number > 1) {
			TextView cabinet_photo_info = image_input.tv_cabinet_photo_info;
			cabinet_photo_info.setVisibility(View.VISIBLE);
			cabinet_photo_info.setText("已选" + number + "张");
			image_input.mRlCabinetPhoto.setVisibility(View.INVISIBLE);
			image_input.mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);
		} else if (number == 0) {
			image_input.mRlCabinetPhoto.setVisibility(View.VISIBLE);
			image_input.tv_cabinet_photo_info.setVisibility(View.INVISIBLE);
			image_input.mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);
		} else {
			image_input.mImgCabinetNoPhoto.setVisibility(View.VISIBLE);
			image_input.mRlCabinetPhoto.setVisibility(View.INVISIBLE);
			image_input.tv_cabinet_photo_info.setVisibility(View.INVISIBLE);
			PhotoEntity shipLicensePicture = photos.get(0);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.icon_take_photo)
					.showImageOnFail(R.drawable.icon_take_photo)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
			ImageLoader.getInstance().displayImage(
					shipLicensePicture != null ? (shipLicensePicture.isLocal() ? AlbumUtil
							.uriId2UriString(shipLicensePicture.getContentId())
							: shipLicensePicture.getServerPathThumbnail())
							: "", image_input.mImgCabinetNoPhoto, options);
		}
	}

	private void updatePicUrl(List<String> picUrl) {
		// Cleared before adding, so the string matches the latest picker result instead of growing
		// across picks.
		exceptionPicUrl = "";
		for (String url : picUrl) {
			addPicUrl(url);
		}
	}

	private void addPicUrl(String newPicUrl) {
		// Skips empty URLs and puts ';' only between entries: adding "b" to "a" gives "a;b", and
		// adding "a" to "" gives "a".
		if (MethodUtil.isEmpty(newPicUrl)) {
			return;
		}
		exceptionPicUrl = (MethodUtil.isEmpty(exceptionPicUrl) ? ""
				: (exceptionPicUrl + ";")) + newPicUrl;
	}
}
