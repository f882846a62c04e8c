/*
 * Lets a driver pick a vehicle type and enter a load capacity, then hands both back to the screen
 * that opened this one. processExtra requests the vehicle-type list from the server and keeps the
 * parsed items in result. Tapping the car-type row passes that list to
 * SelectVehicleTypeListActivity, and onActivityResult reads the picked type under request code
 * carinfoCode. The back arrow checks the capacity and returns vehicleType, vehicleTypeId and
 * capacity with RESULT_OK. Until a successful response arrives, result stays null and the picker
 * refuses to open.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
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

/**
 * 车辆认证  车辆信息
 */
public class CarAuthenCarInfoActivity extends BaseChildActivity {
	@Bind(R.id.tv_car_brand)
	public TextView tv_car_brand;
	@Bind(R.id.ll_car_type)
	public LinearLayout ll_car_type;
	@Bind(R.id.et_loading)
	public EditText et_loading;
	private String vehicleType;
	private String vehicleTypeId;
	/**
	 * Stays null until a response with result code 0 has been parsed; carType checks it before
	 * opening the picker.
	 */
	private List<ResultVehicleType> result = null;
	
	/**
	 * Request code that tags the picker launch, so onActivityResult can tell the picker's reply
	 * apart from other replies.
	 */
	private int carinfoCode = 10000;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_car_authen_carinfo);
		BaseApplication.addActivity(this);
		ButterKnife.bind(this);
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
			public void onClick(View view) {
				String weightText = et_loading.getText().toString();
				//校验吨位
				if(MethodUtil.isStringNotNull(weightText)){
					try {
						if (Float.parseFloat(weightText) > 99) {
							DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "载重不能超过99", "确定");
							return;
						}
						if (Float.parseFloat(weightText) < 1) {
							DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "载重不能小于1", "确定");
							return;
						}
						BigDecimal bd = new BigDecimal(weightText);
						if (bd.scale() > 1) {
							DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "只能输入一位小数", "确定");
							return;
						}
					} catch (NumberFormatException e) {
						DialogLibrary.showDialog(CarAuthenCarInfoActivity.this, "提示", "请输入正确的载重", "确定");
						return;
					}
				}
				
				// The capacity is sent as the raw text the driver typed, not as the parsed number.
				Intent intent = new Intent(CarAuthenCarInfoActivity.this, CarAuthenActivity.class);
				intent.putExtra("vehicleType", vehicleType);
				intent.putExtra("vehicleTypeId", vehicleTypeId);
				intent.putExtra("capacity", et_loading.getText().toString());
				
				// Hands the intent to the activity that started this one for a result, then closes
				// this screen.
				CarAuthenCarInfoActivity.this.setResult(RESULT_OK, intent);
				CarAuthenCarInfoActivity.this.finish();
			}
		});
	}

	@OnClick(R.id.ll_car_type)
	public void carType(View v) {
		if(null != result) {
			Intent intent = new Intent(this, SelectVehicleTypeListActivity.class);
			Bundle bundle = new Bundle();
			// The Bundle needs an ArrayList of Parcelable, so the stored list is cast before it is
			// put under the key "list".
			bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) result);
			intent.putExtras(bundle);
			startActivityForResult(intent, carinfoCode);
		} else {
			// Reached when the type list has not arrived yet or the request did not yield result
			// code 0.
			MethodUtil.showToast(this, "获取车辆信息失败,请重新返回操作");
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
		return CarAuthenCarInfoActivity.class.getName();
	}
	
	/********车辆型号****************************************************************/
	public void getVehicleTypeList() {
		TabListRequestDao requestDao = new TabListRequestDao(new TabListCallbackDao() {
			
			@Override
			public void finish(boolean isOnRefresh) {
			}
			
			@Override
			public void callback(Object responseJson, boolean isOnRefresh) {
				if (responseJson != null) {
					// A null response, or any result code other than 0, leaves result unchanged;
					// only code 0 replaces it with the parsed ResultVehicleType items.
					ResultDatas resultDatas = (ResultDatas) JSONUtil.parseToJavaBean(responseJson, getResultDatas());
					switch (resultDatas.getResult()) {
					case 0:
						Datas datas = resultDatas.getDatas();
						result = (List<ResultVehicleType>) JSONUtil.listToList(datas.getItems(), getItemClass());
						break;
					default: break;	
					}
				}
			}
		});
		requestDao.requestData("/AppApi/vehicle/getVehicleTypeList.json", RequestData.postVehicleTypeList(""),
				CarAuthenCarInfoActivity.this, true);
	}
	
	/**
	 * 获取 ResultDatas 实例
	 */
	protected <T> Class<?> getResultDatas() {
		return ResultDatas.class;
	}
	
	/**
	 * 获取 列表项实例
	 */
	protected <T> Class<?> getItemClass() {
		return ResultVehicleType.class;
	}
	
	/**
	 * 活动返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's reply is handled here, and a reply with no intent changes nothing.
		// vehicleTypeId is overwritten whatever it holds, but the label is updated only when
		// vehicleType is non-empty.
		if(requestCode == carinfoCode){
			if (data != null) {
				vehicleType = data.getExtras().getString("vehicleType");
				vehicleTypeId = data.getExtras().getString("vehicleTypeId");
				if (MethodUtil.isStringNotNull(vehicleType)) {
					tv_car_brand.setText(vehicleType);
				}
			}
		}
		// Runs for every result, including other request codes, so it logs whatever values are
		// current.
		LogMgr.showLog("vehicleType=" + vehicleType + ",vehicleTypeId=" + vehicleTypeId);
	}
}
