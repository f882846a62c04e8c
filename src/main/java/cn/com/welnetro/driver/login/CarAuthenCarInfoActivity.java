/*
 * Collects a vehicle type and load capacity and returns them to the caller. processExtra starts
 * fetching the vehicle type list, and the ll_car_type row opens SelectVehicleTypeListActivity only
 * once that list has arrived. The chosen type comes back in onActivityResult and is shown in
 * tv_car_brand. The back button doubles as submit: it validates the capacity text and returns
 * vehicleType, vehicleTypeId and capacity with RESULT_OK.
 */
package cn.com.welnetro.driver.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.business.TabListCallbackDao;
import cn.com.welnetro.driver.business.TabListRequestDao;
import cn.com.welnetro.driver.model.Datas;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.model.ResultVehicleType;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CarAuthenCarInfoActivity extends BaseChildActivity implements View.OnClickListener {

	private TextView tv_car_brand;
	private EditText et_loading;
	private LinearLayout ll_car_type;
	/**
	 * Stays null until the list request answers with result 0; ll_car_type checks it before
	 * opening the picker.
	 */
	private List<ResultVehicleType> result = null;
	private String vehicleType;
	private String vehicleTypeId;
	/**
	 * Request code matched in onActivityResult for the type picker.
	 */
	private int carinfoCode=10000;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_car_authen_carinfo);
	}

	@Override
	protected void processExtra() {
		getVehicleTypeList();
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.car_authentication_carinfo_title);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View paramView) {
				// Empty capacity skips every check and is returned as an empty string.
				String capacityText=et_loading.getText().toString();
				if (MethodUtil.isStringNotNull(capacityText)) {
					try {
						// Allowed range is 1 to 99 inclusive; e.g. 0.5 and 100 are refused, while
						// 1 and 99 pass.
						if (Float.parseFloat(capacityText)>99) {
							DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "载重不能超过99", "确定");
							return;
						}
						if (Float.parseFloat(capacityText)<1) {
							DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "载重不能小于1", "确定");
							return;
						}
						// BigDecimal keeps the typed scale, so "2.5" (scale 1) passes but "2.55"
						// and even "1.50" (scale 2) are refused. Its constructor also throws
						// NumberFormatException on text that parseFloat accepts, such as "5f", and
						// the catch below handles that.
						BigDecimal bd = new BigDecimal(capacityText);
						if (bd.scale()>1) {
							DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "只能输入一位小数", "确定");
							return;
						}
					} catch (NumberFormatException e) {
						DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "请输入正确的载重", "确定");
						return;
					}
					}
					// Reached only when validation passes or the field is empty; vehicleType and
					// vehicleTypeId are still null if no type was picked.
					Intent intent =new Intent(CarAuthenCarInfoActivity.this,CarAuthenActivity.class);
					intent.putExtra("vehicleType", vehicleType);
					intent.putExtra("vehicleTypeId", vehicleTypeId);
					intent.putExtra("capacity", et_loading.getText().toString());
					setResult(Activity.RESULT_OK, intent);
					finish();
			}
		});
		tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
		et_loading = (EditText) findViewById(R.id.et_loading);
		ll_car_type = (LinearLayout) findViewById(R.id.ll_car_type);
		ll_car_type.setOnClickListener(this);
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
		return CarAuthenCarInfoActivity.class.getName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_car_type:			
			if (result!=null){
				Intent intent =new Intent(CarAuthenCarInfoActivity.this,SelectVehicleTypeListActivity.class);
				Bundle bundle = new Bundle();
				// Cast to ArrayList for putParcelableArrayList, so the list from listToList must
				// be an ArrayList of Parcelable items at runtime.
				bundle.putParcelableArrayList("list",  (ArrayList) result);
				intent.putExtras(bundle);
				startActivityForResult(intent,carinfoCode);
			}else {
				MethodUtil.showToast(this, "获取车辆信息失败,请重新返回操作");
			}	
			break;

		default:
			break;
		}

	}
	
	/**
	 * 获取车辆类型列表
	 */
	public void getVehicleTypeList() {
		TabListRequestDao requestDao = new TabListRequestDao(
				new TabListCallbackDao() {

					@Override
					public void finish(boolean onRefresh) {

					}

					@Override
					public void callback(Object responseJson,
							boolean onRefresh) {
						// A null response or a non-zero result code leaves the field null, so the
						// picker stays unavailable.
						if (responseJson != null) {
							ResultDatas result = (ResultDatas) JSONUtil.parseToJavaBean(
									responseJson, getResultDatas());
							switch (result.getResult()) {
							case 0:
								Datas data = result.getDatas();
								// Qualified because the local ResultDatas variable named result
								// hides the field.
								CarAuthenCarInfoActivity.this.result = JSONUtil.listToList(
										data.getItems(), getItemClass());
								break;
							default:
								break;
							}
						}
					}
				});
		requestDao.requestData("/AppApi/vehicle/getVehicleTypeList.json",
				RequestData.postVehicleTypeList(""), this, true);
	}
	
	protected <T> Class<?> getResultDatas() {
		return ResultDatas.class;
	}

	protected <T> Class<?> getItemClass() {
		return ResultVehicleType.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the picker that carries data updates both fields, whatever resultCode
		// is; an empty vehicleType leaves the previous label shown.
		if (requestCode==carinfoCode){
			if (data != null) {
				vehicleType = data.getExtras().getString("vehicleType");
				vehicleTypeId = data.getExtras().getString("vehicleTypeId");					
				if (MethodUtil.isStringNotNull(vehicleType)) {
					tv_car_brand.setText(vehicleType);
				}
			}
		}
		LogMgr.showLog("vehicleType="+vehicleType+",vehicleTypeId="+vehicleTypeId);
			

	}

}
