/*
 * Edits or deletes an existing frequent route, which arrives as a serialized UserOftenLine under
 * the extra "userOftenLine". processExtra copies its line id and its start and finish province,
 * city and district ids and names into fields. initWidgets builds the two address labels from
 * those fields, so they must already be set when it runs. The address pickers overwrite the fields
 * through onActivityResult in the same way as on the add page. The title bar's right text saves
 * the route under the stored line id through saveUserOftenLine.json. The delete button asks for
 * confirmation and then posts that id to deleteUserOftenLine.json; success on either request sets
 * RESULT_OK and closes.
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
import cn.com.welnetro.driver.model.UserOftenLine;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;

/**
 * 常用路线编辑页面
 *
 */
public class EditOftenRoadActivity extends BaseChildActivity {

	private TextView txtAddOftenroadFrom;
	private TextView txtAddOftenroadTo;
	private String lineId;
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
	private UserOftenLine userOftenLine;
	private TextView tv_del;
	private int fromCode = 1000;
	private int toCode = 1001;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_ordersetting_edit_oftenroad);
	}

	@Override
	protected void processExtra() {
		// The extra is required. The cast result is dereferenced on the next line, so starting
		// this screen without a UserOftenLine under this key stops here with an exception.
		userOftenLine = (UserOftenLine) getIntent().getSerializableExtra("userOftenLine");
		// lineId is reused by both save and delete. Unlike the add page, save sends this id rather
		// than an empty string.
		lineId = userOftenLine.getLineId();

		mCurrentProviceName = userOftenLine.getStartProvince();
		mCurrentProviceId = userOftenLine.getStartProvinceId();
		mCurrentCityName = userOftenLine.getStartCity();
		mCurrentCityId = userOftenLine.getStartCityId();

		mCurrentDistrictName = userOftenLine.getStartDistrict();
		mCurrentDistrictId = userOftenLine.getStartDistrictId();

		to_mCurrentProviceName = userOftenLine.getFinishProvince();
		to_mCurrentProviceId = userOftenLine.getFinishProvinceId();
		to_mCurrentCityName = userOftenLine.getFinishCity();
		to_mCurrentCityId = userOftenLine.getFinishCityId();
		to_mCurrentDistrictName = userOftenLine.getFinishDistrict();
		to_mCurrentDistrictId = userOftenLine.getFinishDistrictId();

	}

	@Override
	protected void initWidgets() {

		this.txtAddOftenroadFrom = (TextView) this.findViewById(R.id.ActivitySetting$txt_add_oftenroad_from);
		this.txtAddOftenroadTo = (TextView) this.findViewById(R.id.ActivitySetting$txt_add_oftenroad_to);

		this.mTxtTitle.setText("编辑常用路线");
		this.mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditOftenRoadActivity.this.finish();
			}
		});
		// The base class's right title text acts as the save button on this page, while the add
		// page uses its own tv_save view.
		this.mTxtRight1.setVisibility(View.VISIBLE);
		this.mTxtRight1.setText("保存");

		this.txtAddOftenroadFrom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(EditOftenRoadActivity.this, SelectAddressActivity.class);
				EditOftenRoadActivity.this.startActivityForResult(intent, fromCode);
			}
		});

		this.txtAddOftenroadTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(EditOftenRoadActivity.this, SelectAddressActivity.class);
				EditOftenRoadActivity.this.startActivityForResult(intent, toCode);
			}
		});
		
		this.tv_del = (TextView) this.findViewById(R.id.tv_del);
		this.tv_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPromptDeleteDialog();
			}
		});



		this.mTxtRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mCurrentDistrictId是区
				if (!MethodUtil.isStringNotNull(mCurrentProviceId)) {
					MethodUtil.showToast(EditOftenRoadActivity.this, "请选择出发地");
				} else if (!MethodUtil.isStringNotNull(to_mCurrentProviceId)) {
					MethodUtil.showToast(EditOftenRoadActivity.this, "请选择到达地");
				} else {

					saveUserOftenLine(lineId, mCurrentProviceId, mCurrentCityId, mCurrentDistrictId, to_mCurrentProviceId,
							to_mCurrentCityId, to_mCurrentDistrictId);
				}
			}

		});
		
		// The initial labels use the same format as onActivityResult. For example, a stored start
		// of 广东 and 深圳 with a null or empty district shows as 广东、深圳.
		StringBuffer from = new StringBuffer();
		from.append(mCurrentProviceName).append("、").append(mCurrentCityName);
		if (mCurrentDistrictName != null && !"".equalsIgnoreCase(mCurrentDistrictName)) {
			from.append("、").append(mCurrentDistrictName);
        }
		this.txtAddOftenroadFrom.setText(from.toString());
		
		StringBuffer to = new StringBuffer();
		to.append(to_mCurrentProviceName).append("、").append(to_mCurrentCityName);
		if (to_mCurrentDistrictName != null && !"".equalsIgnoreCase(to_mCurrentDistrictName)) {
			to.append("、").append(to_mCurrentDistrictName);
        }
		this.txtAddOftenroadTo.setText(to.toString());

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
	 * Works as on the add page: the request code chooses which six fields are replaced, and
	 * resultCode is not checked. A pick without district values leaves the district id null, so a
	 * later save sends no district for that end.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == fromCode && data != null) {

			mCurrentProviceName = data.getExtras().getString("mCurrentProviceName");
			mCurrentProviceId = data.getExtras().getString("mCurrentProviceId");
			mCurrentCityName = data.getExtras().getString("mCurrentCityName");
			mCurrentCityId = data.getExtras().getString("mCurrentCityId");
			mCurrentDistrictName = data.getExtras().getString("mCurrentDistrictName");
			mCurrentDistrictId = data.getExtras().getString("mCurrentDistrictId");

			StringBuffer from = new StringBuffer();
			from.append(mCurrentProviceName).append("、").append(mCurrentCityName);
			if (mCurrentDistrictName != null && !"".equalsIgnoreCase(mCurrentDistrictName)) {
				from.append("、").append(mCurrentDistrictName);
            }
			this.txtAddOftenroadFrom.setText(from.toString());
		}

		if (requestCode == toCode && data != null) {

			to_mCurrentProviceName = data.getExtras().getString("mCurrentProviceName");
			to_mCurrentProviceId = data.getExtras().getString("mCurrentProviceId");
			to_mCurrentCityName = data.getExtras().getString("mCurrentCityName");
			to_mCurrentCityId = data.getExtras().getString("mCurrentCityId");
			to_mCurrentDistrictName = data.getExtras().getString("mCurrentDistrictName");
			to_mCurrentDistrictId = data.getExtras().getString("mCurrentDistrictId");

			StringBuffer to = new StringBuffer();
			to.append(to_mCurrentProviceName).append("、").append(to_mCurrentCityName);
			if (to_mCurrentDistrictName != null && !"".equalsIgnoreCase(to_mCurrentDistrictName)) {
				to.append("、").append(to_mCurrentDistrictName);
            }
			
			this.txtAddOftenroadTo.setText(to.toString());
		}
	}
	
    /**
     * Builds a confirmation dialog that cannot be dismissed by touching outside it. The positive
     * button starts the delete request and returns true; the negative button returns false. Their
     * effect on the dialog depends on CustomDialog.
     */
    public void showPromptDeleteDialog() {
    	
    	final CustomDialog dialog;
		dialog = new CustomDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("<center>您确定要删除该路线</center>");
		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);
		// Confirming calls deleteUserOftenLine at once. The dialog itself sends nothing and does
		// not wait for the server.
		dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				deleteUserOftenLine();
				return true;
			}
		});
		dialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});
		dialog.show();
    }

	private void saveUserOftenLine(String lineId, String startProvinceId, String startCityId, String startDistrictId,
			String finishProvinceId, String finishCityId, String finishDistrictId) {
		// Response handling matches the add page. A result of 0 shows 修改成功, sets RESULT_OK and
		// closes the page. Any other value shows the server's description and keeps the picked
		// addresses on screen, so the user can retry.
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
					MethodUtil.showToast(EditOftenRoadActivity.this, "修改成功");
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					close();
					break;
				default:
					MethodUtil.showToast(EditOftenRoadActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/system/saveUserOftenLine.json",
				RequestData.PostSaveUserOftenLine(lineId, startProvinceId, startCityId, startDistrictId, finishProvinceId,
						finishCityId, finishDistrictId));

	}

	/**
	 * Posts only the stored lineId. Addresses picked but not saved have no bearing on which route
	 * is deleted. Success closes with RESULT_OK and an empty Intent, the same signal the save
	 * uses, so the caller cannot tell the two apart from the result alone.
	 */
	private void deleteUserOftenLine() {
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
					MethodUtil.showToast(EditOftenRoadActivity.this, "删除成功");
					Intent intent =new Intent();
					setResult(RESULT_OK,intent);
					close();
					break;
				default:
					MethodUtil.showToast(EditOftenRoadActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/system/deleteUserOftenLine.json", RequestData.postDeleteUserOftenLine(lineId));

	}
	
	/**
	 * Needed for the same reason as on the add page. Inside the RequestCallbackDao callbacks, a
	 * bare finish() would call the callback's empty finish() rather than the activity's.
	 */
	public void close() {
		finish();
	}

}
