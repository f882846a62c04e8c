/*
 * Lets the driver pick exception categories for one task node and returns the picks to the calling
 * screen. processExtra reads the node id and posts it to the server; when the reply's result code
 * is 0, the returned category strings feed the list adapter. Tapping a row toggles its checkbox
 * and records the state in the selection map that the adapter class exposes statically. On Save,
 * each category not marked selected in that map is blanked, and the array goes back with
 * RESULT_OK.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultExceptionTypeArray;
import cn.com.welnetro.driver.adapter.OftenRoadListAdapter;
import cn.com.welnetro.driver.adapter.TasksofCarExceptionListAdapter;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.HashMap;

public class TasksofCarExceptionListActivity extends BaseChildActivity implements OftenRoadListAdapter.BottomClickListener {

	/**
	 * Node id taken from the launching intent; it is the only request parameter for the category
	 * list.
	 */
	private String nodeId;
	
	/**
	 * Parsed server reply; stays null until the request callback runs, so Save does nothing before
	 * the list has loaded.
	 */
	private ResultExceptionTypeArray result;

	private ListView ActivityTasksOfCarList$viewpager;

	private TasksofCarExceptionListAdapter adapter;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_exception_type);
	}

	@Override
	protected void processExtra() {
		nodeId = getIntent().getStringExtra("nodeId");
		getExceptionTypeArray(nodeId);
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("选择异常情况分类");
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTxtRight1.setVisibility(View.VISIBLE);
		mTxtRight1.setText("保存");
		mTxtRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1. 获取自己选的异常情况分类
				if (result == null || result.getExceptionType() == null) {
					return;
				}
				// The reply's own array is changed in place, so result no longer holds the full
				// category list after Save.
				String [] exceptionTypeList = result.getExceptionType();
				HashMap<Integer, Boolean> isSeleted = TasksofCarExceptionListAdapter.getIsSelected();
				// Keeps the positions and the length of the array, and only blanks unselected
				// entries: with ["A","B","C"] and only position 1 selected, the result is
				// ["","B",""].
				for(int i = 0; i < exceptionTypeList.length; i++){
					if(!isSeleted.get(i)){
						exceptionTypeList[i] = "";
					}
				}
				
				// 2. 回传数据
				Intent intent = new Intent(TasksofCarExceptionListActivity.this, TasksofExceptionActivity.class);
				// The caller gets the full-length array and must skip empty strings to find the
				// chosen categories.
				intent.putExtra("exceptionTypeList", exceptionTypeList);
				
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
        ActivityTasksOfCarList$viewpager = (ListView) findViewById(R.id.ActivityTasksOfCarList$viewpager);
        ActivityTasksOfCarList$viewpager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are expected to carry the adapter's ViewHolder as their tag, which gives
                // access to the row's checkbox.
                TasksofCarExceptionListAdapter.ViewHolder holder=(TasksofCarExceptionListAdapter.ViewHolder) view.getTag();
                holder.cb_isSelected.toggle();
                // Writing the new state by list position keeps the map in step with the visible
                // checkbox, and Save reads it by that same index.
                TasksofCarExceptionListAdapter.getIsSelected().put(position, holder.cb_isSelected.isChecked());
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

	@Override
	public void refresh() {

	}

	private void getExceptionTypeArray(String nodeId) {
		RequestCallbackDao callBackDao = new RequestCallbackDao() {

			@Override
			public void noResponse() {

			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				// The whole reply is parsed first; result code 0 means success and any other code
				// shows the server's description in a toast.
				result = JSONUtil
						.parseToJavaBean(responseJson, ResultExceptionTypeArray.class);
				switch (result.getResult()) {
				case 0:
					// The adapter is created only on success, so on failure the list stays empty.
					adapter = new TasksofCarExceptionListAdapter(
							TasksofCarExceptionListActivity.this,
							result.getExceptionType());
					ActivityTasksOfCarList$viewpager.setAdapter(adapter);
					break;
				default:
					MethodUtil.showToast(TasksofCarExceptionListActivity.this,
							result.getDescription());
					break;
				}
			}

		};
		RequestDao mTask = new RequestDao(callBackDao);
		// The request is started before the loading dialog is shown; the callback's finish() hides
		// the dialog again.
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/order/getExceptionTypeArray.json",
				RequestData.postGetExceptionTypeArrayByNodeId(nodeId));
		showLoadingDialog(true);
	}
}
