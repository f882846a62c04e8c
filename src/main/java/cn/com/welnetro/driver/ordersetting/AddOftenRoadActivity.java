/*
 * Lets the driver create a new frequently used route. Tapping the origin or destination field
 * opens SelectAddressActivity with its own request code. onActivityResult then copies the returned
 * province, city and district ids and names into the matching from or to fields, and shows them
 * joined by "、". The save button checks that both a start and a finish province id are set, then
 * posts the six ids with an empty line id to saveUserOftenLine.json. A result of 0 sets RESULT_OK
 * and closes the page; any other result shows the server's description.
 */
package cn.com.welnetro.driver.ordersetting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 新建常用路线页面
 *
 */
public class AddOftenRoadActivity extends BaseChildActivity {

	private TextView txtAddOftenroadFrom;
	private TextView txtAddOftenroadTo;
	private TextView tv_save;
	private String mCurrentProviceId;
	private String mCurrentProviceName;
	private String mCurrentCityId;
	private String mCurrentCityName;
	private String mCurrentDistrictId;
	private String mCurrentDistrictName;
	private String to_mCurrentProviceId;
	private String to_mCurrentProviceName;
	private String to_mCurrentCityId;
	private String to_mCurrentCityName;
	private String to_mCurrentDistrictId;
	private String to_mCurrentDistrictName;
	/**
	 * Request codes that tell onActivityResult whether a picked address belongs to the origin or
	 * the destination. They must stay distinct, or both branches there would overwrite their
	 * fields from the same result.
	 */
	private int fromCode=1000;
	private int toCode=1001;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_ordersetting_add_oftenroad);

	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		
		this.txtAddOftenroadFrom = (TextView) this.findViewById(R.id.ActivitySetting$txt_add_oftenroad_from);
		this.txtAddOftenroadTo = (TextView) this.findViewById(R.id.ActivitySetting$txt_add_oftenroad_to);
		
		this.mTxtTitle.setText("新建常用路线");
		this.mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddOftenRoadActivity.this.finish();
			}
		});
		
		this.txtAddOftenroadFrom.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				Intent intent=new Intent(AddOftenRoadActivity.this,
						SelectAddressActivity.class);
				AddOftenRoadActivity.this.startActivityForResult(intent, fromCode);
			}
		});
		
		this.txtAddOftenroadTo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				Intent intent=new Intent(AddOftenRoadActivity.this,
						SelectAddressActivity.class);
				AddOftenRoadActivity.this.startActivityForResult(intent, toCode);
			}
		});
		
		this.tv_save = (TextView) findViewById(R.id.tv_save);
		this.tv_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				//mCurrentDistrictId是区
				if (!MethodUtil.isStringNotNull(mCurrentProviceId)){
					MethodUtil.showToast(AddOftenRoadActivity.this, "请选择出发地");
				} else if(!MethodUtil.isStringNotNull(to_mCurrentProviceId)){
					MethodUtil.showToast(AddOftenRoadActivity.this, "请选择到达地");
				} else {
					
					// Only the two province ids are checked before sending. City and district ids
					// go through as they stand, so a pick without a district reaches RequestData
					// with a null or empty district id. The empty first argument is the line id;
					// the edit page passes the existing route's id here instead.
					saveUserOftenLine("", mCurrentProviceId, mCurrentCityId, mCurrentDistrictId, 
							to_mCurrentProviceId, to_mCurrentCityId, to_mCurrentDistrictId);
				}
			}
			
		});
		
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
		return null;
	}
	
	/**
	 * Handles results from the address picker. The request code decides which of the two field
	 * sets is replaced. All six values of that set are overwritten, so a district from an earlier
	 * pick is cleared when the new pick carries none. resultCode is not checked: any non-null
	 * Intent is applied.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==fromCode&&data!=null) {

			mCurrentProviceName=data.getExtras().getString("mCurrentProviceName");
			mCurrentProviceId=data.getExtras().getString("mCurrentProviceId");
			mCurrentCityName=data.getExtras().getString("mCurrentCityName");
			mCurrentCityId=data.getExtras().getString("mCurrentCityId");
			mCurrentDistrictName=data.getExtras().getString("mCurrentDistrictName");
			mCurrentDistrictId=data.getExtras().getString("mCurrentDistrictId");
			
			// The district is appended only when it is non-empty. For example, 广东, 深圳 and 南山 show
			// as 广东、深圳、南山, while an empty district gives 广东、深圳.
			StringBuffer from = new StringBuffer();
			from.append(mCurrentProviceName).append("、").append(mCurrentCityName);
			if (mCurrentDistrictName != null && !"".equalsIgnoreCase(mCurrentDistrictName)) {
				from.append("、").append(mCurrentDistrictName);
            }
			this.txtAddOftenroadFrom.setText(from.toString());
		}
		
		if (requestCode==toCode&&data!=null) {

			to_mCurrentProviceName=data.getExtras().getString("mCurrentProviceName");
			to_mCurrentProviceId=data.getExtras().getString("mCurrentProviceId");
			to_mCurrentCityName=data.getExtras().getString("mCurrentCityName");
			to_mCurrentCityId=data.getExtras().getString("mCurrentCityId");
			to_mCurrentDistrictName=data.getExtras().getString("mCurrentDistrictName");
			to_mCurrentDistrictId=data.getExtras().getString("mCurrentDistrictId");
			
			StringBuffer to = new StringBuffer();
			to.append(to_mCurrentProviceName).append("、").append(to_mCurrentCityName);
			if (to_mCurrentDistrictName != null && !"".equalsIgnoreCase(to_mCurrentDistrictName)) {
				to.append("、").append(to_mCurrentDistrictName);
            }
			
			this.txtAddOftenroadTo.setText(to.toString());
		}
	}

	/**
	 * 
	 * @param lineId 保存为空，添加
	 * @param startProvinceId
	 * @param startCityId
	 * @param startDistrictId
	 * @param finishProvinceId
	 * @param finishCityId
	 * @param finishDistrictId
	 */
	private void saveUserOftenLine(String lineId, String startProvinceId, String startCityId, 
			String startDistrictId, String finishProvinceId, String finishCityId, String finishDistrictId) {
		// noResponse and finish do nothing, so only callback reacts to the server. The response is
		// parsed as ResultBase and a result of 0 counts as success. Success sets RESULT_OK with an
		// empty Intent for the calling screen and closes this page. Any other value leaves the
		// page open with the server's description shown as a toast.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object responseJson) {
				ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				switch (result.getResult()) {
				case 0:
					MethodUtil.showToast(AddOftenRoadActivity.this, "添加成功");
					Intent intent =new Intent();
					setResult(RESULT_OK,intent);
					close();
					break;
				default:
					MethodUtil.showToast(AddOftenRoadActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/system/saveUserOftenLine.json",
				RequestData.PostSaveUserOftenLine(lineId, startProvinceId, startCityId, 
						startDistrictId, finishProvinceId, finishCityId, finishDistrictId));

	}
	/**
	 * Wraps finish so the callback can end the activity. Inside the anonymous RequestCallbackDao,
	 * a bare finish() would resolve to the callback's own empty finish() method, not the
	 * activity's.
	 */
	public void close() {
		finish();
	}

	

}
