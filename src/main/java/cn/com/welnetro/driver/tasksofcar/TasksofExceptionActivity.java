/*
 * Lets the driver record an exception on an order node by choosing exception types in
 * TasksofCarExceptionListActivity, writing a remark and picking photos in SelectPicActivity, then
 * posting them to updateOrderException. initWidgets wires the listeners and then calls initData,
 * which reads the caller's "params" bundle and restores earlier values through resumeException.
 * Results from the two child screens arrive in onActivityResult and update exceptionType,
 * exceptionPicUrl and mSelectedPhotos. Submitting runs isPassCheck and then posts; on result 0 the
 * values go back with RESULT_OK, while the back arrow returns them with RESULT_CANCELED.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.AlbumUtil;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.album.SelectPicActivity;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单异常详情
 * 
 */
public class TasksofExceptionActivity extends BaseChildActivity implements
		TasksofCarExceptionListAdapter.BottomClickListener {
	
	private LinearLayout ll_exception_type;
	private EditText et_exception_txt;
	private TextView tv_exception_name;
	private LayoutExecutionInput image_input;

	/**
	 * The order and node ids and the current exception values; they are posted to the server and
	 * handed back to the caller, with exceptionPicUrl holding uploaded URLs joined by ";".
	 */
	private String orderId = "";
	private String nodeId = "";
	private String exceptionType = "";
	private String exceptionMark = "";
	private String exceptionPicUrl = "";

	/**
	 * Request codes that onActivityResult uses to tell the type picker's result from the photo
	 * picker's.
	 */
	private static final int REQ_EXCEPTION_TYPE = 123;// 异常类型
	private static final int REQ_SELECT_EXCEPTION_PHOTO = 321;// 异常照片
	/**
	 * Starts empty in processExtra and is replaced by updatePicInfo; it is passed to
	 * SelectPicActivity so the picker opens with the current selection.
	 */
	private List<PhotoEntity> mSelectedPhotos;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_taskofcar_exception);
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The back arrow still hands back the current values, with the remark re-read from
				// the edit box, but marks them RESULT_CANCELED.
				backWithResultCancle();
			}
		});

		mTxtTitle.setText("异常情况");
		mTxtRight1.setVisibility(View.VISIBLE);
		mTxtRight1.setText("提交");

		ll_exception_type = (LinearLayout) findViewById(R.id.ll_exception_type);
		et_exception_txt = (EditText) findViewById(R.id.et_exception_txt);
		tv_exception_name = (TextView) findViewById(R.id.tv_exception_name);
		image_input = (LayoutExecutionInput) findViewById(R.id.image_input);
		image_input.setPhotoOnlyLayout("上传照片");
		image_input.setIfShowDialog(false);
		// Both the photo layout and mRlCabinetPhoto open the same picker, so either tap target
		// selects photos.
		image_input.getCabinnetPhotoLayout().setOnClickListener(
				new View.OnClickListener() {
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

		ll_exception_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TasksofExceptionActivity.this,
						TasksofCarExceptionListActivity.class);
				intent.putExtra("nodeId", nodeId);
				startActivityForResult(intent, REQ_EXCEPTION_TYPE);
			}
		});

		// 异常详情回传数据
		mTxtRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exceptionMark = et_exception_txt.getText().toString();
				boolean isChecked = isPassCheck();
				if (isChecked) {
					// The result is set and the screen finishes once the server accepts the request.
					submintExeption(true);
				}

			}
		});
		// Called last so every view is already found before resumeException writes into them.
		initData();

	}

	private void goToSelecPicActivity() {
		Intent intent = new Intent(this, SelectPicActivity.class);
		intent.putExtra("choose_album_multiple", true);
		intent.putExtra("key_selected_picture_list",
				(Serializable) mSelectedPhotos);
		startActivityForResult(intent,REQ_SELECT_EXCEPTION_PHOTO);
	}

	/**
	 * 提交异常
	 */
	public void submintExeption(final boolean flag) {
		if (flag) {
			showLoadingDialog(true);
		}
		// 回调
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
					MethodUtil
							.showToast(TasksofExceptionActivity.this, "异常提交成功");
					Intent intent = new Intent();
					intent.putExtra("exceptionType", exceptionType);
					intent.putExtra("exceptionMark", exceptionMark);
					intent.putExtra("exceptionPicUrl", exceptionPicUrl);
					TasksofExceptionActivity.this.setResult(RESULT_OK, intent);
					TasksofExceptionActivity.this.finish();
					break;
				default:
					MethodUtil.showToast(TasksofExceptionActivity.this, result.getDescription());
					break;
				}
				
			}
		});

		Log.d("update_order_node", "===========================");
		Log.d("update_order_node", "check before update order node");
		Log.d("update_order_node", "orderId => " + orderId);
		Log.d("update_order_node", "nodeId => " + nodeId);
		Log.d("update_order_node", "picUrl => " + exceptionPicUrl);
		Log.d("update_order_node", "exceptionType => " + exceptionType);
		Log.d("update_order_node", "exceptionMark => " + exceptionMark);

		// post
		mTask.requestDataByPostHttps(
				this,
				"/AppApi/authen/order/updateOrderException.json",
				RequestData.postUpdateOrderException(orderId, nodeId,
						exceptionPicUrl, exceptionType, exceptionMark));
	}

	/**
	 * 通过查询一些参数验证是否可以进行异常提交
	 */
	private boolean isPassCheck() {
		// The type is taken from the displayed text, so an empty label or the "请选择" placeholder
		// counts as no type and clears exceptionType. A remark is required once a type is set; for
		// example, type "A" with an empty remark shows a toast and returns false.
		exceptionType = tv_exception_name.getText().toString();
		if ((!MethodUtil.isEmpty(exceptionType))
				&& (!"请选择".equalsIgnoreCase(exceptionType))) {

			exceptionMark = et_exception_txt.getText().toString();

			if (MethodUtil.isEmpty(exceptionMark)) {
				MethodUtil.showToast(getCurrentActivity(), "请填写异常备注");
				return false;
			}

		} else {
			exceptionType = "";
			MethodUtil.showToast(getCurrentActivity(), "请选择异常类型");
			return false;
		}
		return true;
	}

	private void initData() {

		// Values come from the caller's "params" bundle; resumeException writes only the non-empty
		// ones into the views.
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

	private void backWithResultCancle() {
		Intent intent = new Intent();
		exceptionMark = et_exception_txt.getText().toString();

		intent.putExtra("exceptionType", exceptionType);
		intent.putExtra("exceptionMark", exceptionMark);
		intent.putExtra("exceptionPicUrl", exceptionPicUrl);

		TasksofExceptionActivity.this.setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * 恢复异常类型、异常说明、照片
	 */
	private void resumeException() {
		if (MethodUtil.isStringNotNull(exceptionType)) {
			tv_exception_name.setText(exceptionType);
		}

		if (MethodUtil.isStringNotNull(exceptionMark)) {
			et_exception_txt.setText(exceptionMark);
		}

		if (!TextUtils.isEmpty(exceptionPicUrl)) {
			// Splits on ";", the separator addPicUrl joins with, and turns each URL into photo
			// entities with string2ServerPathByUrl so the preview can show server images.
			String[] exceptionPicUrls = exceptionPicUrl.split(";");
			List<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
			for (int i = 0; i < exceptionPicUrls.length; i++) {
				photoEntities.addAll(PhotoEntity.string2ServerPathByUrl(exceptionPicUrls[i]));
			}
			updatePicInfo(photoEntities);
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
	protected void processExtra() {
		mSelectedPhotos = new ArrayList<PhotoEntity>();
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
		switch (requestCode) {
		case REQ_EXCEPTION_TYPE:
			if (data != null) {
				String[] exceptionTypeList = data.getExtras()
						.getStringArray("exceptionTypeList");
				StringBuffer stringBuffer = new StringBuffer();
				// Non-empty types are joined with ","; the trailing comma is then removed. For
				// example, ["A", "", "B"] builds "A,B," and then "A,B", while an array of empty
				// entries gives "".
				for (int i = 0; i < exceptionTypeList.length; i++) {

					if (MethodUtil.isStringNotNull(exceptionTypeList[i])) {
						stringBuffer.append(exceptionTypeList[i] + ",");
					}
				}
				if (MethodUtil.isStringNotNull(stringBuffer.toString())) {
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
					exceptionType = stringBuffer.toString();
				} else {
					exceptionType = "";
				}
				tv_exception_name.setText(exceptionType);
			}
			break;
		case REQ_SELECT_EXCEPTION_PHOTO:
			if (data != null) {
				// The picker returns both the selected entities and the uploaded URLs; the URLs
				// rebuild exceptionPicUrl and the entities drive the preview.
				List<PhotoEntity> selectedPhotos = (List<PhotoEntity>) data
						.getSerializableExtra("key_selected_picture_list");
				List<String> selectedPhotosBackUrls = (List<String>) data
						.getSerializableExtra("UPLOAD_PHOTO_BACK_URLS");
				updatePicUrl(selectedPhotosBackUrls);
				updatePicInfo(selectedPhotos);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The preview has three states: more than one photo shows the "已选N张" count and hides both
	 * image views; no photo shows the add-photo area; one photo shows its thumbnail.
	 */
	private void updatePicInfo(List<PhotoEntity> selectedPhotos) {

		for (PhotoEntity photoEntity : selectedPhotos) {
			Log.d("exceptionPic", photoEntity.toString());
		}

		mSelectedPhotos = selectedPhotos;

		int photoNum = selectedPhotos.size();
		if (photoNum > 1) {
			// 显示多张图片

			TextView photoInfo = image_input.tv_cabinet_photo_info;

			photoInfo.setVisibility(View.VISIBLE);
			photoInfo.setText("已选" + photoNum + "张");

			image_input.mRlCabinetPhoto.setVisibility(View.INVISIBLE);
			image_input.mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);

		} else if (photoNum == 0) {
			// 没有图片
			image_input.mRlCabinetPhoto.setVisibility(View.VISIBLE);
			image_input.tv_cabinet_photo_info.setVisibility(View.INVISIBLE);

			image_input.mImgCabinetNoPhoto.setVisibility(View.INVISIBLE);

		} else {
			// 显示一张图片
			image_input.mImgCabinetNoPhoto.setVisibility(View.VISIBLE);
			image_input.mRlCabinetPhoto.setVisibility(View.INVISIBLE);
			image_input.tv_cabinet_photo_info.setVisibility(View.INVISIBLE);

			PhotoEntity licensePicture = selectedPhotos.get(0);

			String displayPath = "";

			// A null first entry leaves displayPath empty; a local photo is shown by its content
			// URI and a server photo by its thumbnail path, with icon_take_photo set for all three
			// option states.
			if (licensePicture != null) {

				if (licensePicture.isLocal()) {
					displayPath = AlbumUtil.uriId2UriString(licensePicture
							.getContentId());
				} else {

					displayPath = licensePicture.getServerPathThumbnail();
				}

			}

			ImageUtil.showImage(
					displayPath,
					image_input.mImgCabinetNoPhoto,
					ImageUtil.getOptions(R.drawable.icon_take_photo,
							R.drawable.icon_take_photo,
							R.drawable.icon_take_photo), null);
		}

	}

	private void updatePicUrl(List<String> selectedPhotosBackUrls) {

		// Reset first so the value is rebuilt only from the returned URLs; for example, ["u1", "",
		// "u2"] gives "u1;u2".
		exceptionPicUrl = "";

		for (String newPicUrl : selectedPhotosBackUrls) {
			addPicUrl(newPicUrl);
		}

	}

	private void addPicUrl(String newPicUrl) {

		// Empty URLs are skipped; the first non-empty one becomes the whole value and each later
		// one is appended after ";".
		if (!MethodUtil.isEmpty(newPicUrl)) {
			// 第一次设置的时候 ,直接设置， 后面就累加
			if (MethodUtil.isEmpty(exceptionPicUrl)) {
				exceptionPicUrl = newPicUrl;
			} else {
				exceptionPicUrl = exceptionPicUrl + ";" + newPicUrl;
			}
		}
	}

}
