/*
 * Collects advance-payment amounts for a set of named fees and returns them when the user leaves
 * through the back button. Fee names and any earlier amounts come in through intent extras. A map
 * from fee name to amount string is shared with the list adapter, which writes into it as rows are
 * edited. A toggle controls whether payments exist at all and shows or hides the list. On back,
 * updateExceptionPriceList turns the map into an array that lines up with the names, and names,
 * amounts and the toggle state go back as extras.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.ordersetting.OftenRoadListAdapter;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TasksofCarExceptionPriceActivity extends BaseChildActivity
		implements OftenRoadListAdapter.BottomClickListener {

	/**
	 * 代垫费用名称
	 */
	private String[] exceptionPayNameList = null ;
	
	private TasksofCarExceptionPriceListAdapter adapter;

	private ToggleButton toggle_button;
	/**
	 * Mirrors the toggle; it starts true and only changes through the toggle listener, so it stays
	 * true unless the toggle is switched off.
	 */
	private boolean mIfHasExpPrice = true;
	
	private ListView exceptionPayListView;
	
	/**
	 * Keyed by the full fee name string, with the entered amount as the value; one instance is
	 * shared with the adapter.
	 */
	private HashMap<String, String> mDataKeeperHashMap;
	
	// 代垫费用
	private String[] expPriceList;
	
	// 传入的代垫费用
	private String[] expPriceList2;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_exception_price_type);
	}

	@Override
	protected void processExtra() {
		Intent intent = getIntent();
		exceptionPayNameList = intent.getStringArrayExtra("exceptionPayList");
		expPriceList2 = intent.getStringArrayExtra("excepPrice");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("选择代垫费用");
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must run before the extras are built, because it rebuilds expPriceList from what
				// was typed into the map.
				updateExceptionPriceList();
				
				Intent intent = new Intent();
				ArrayList<String> expPriceName = new ArrayList<String>();
				// Null arrays become empty lists, so the caller always gets both extras, even when
				// no fee names were given.
				if (exceptionPayNameList == null) {
					exceptionPayNameList = new String[0];
				}
				Collections.addAll(expPriceName, exceptionPayNameList);
				
				ArrayList<String> expPrice = new ArrayList<String>();
				if (expPriceList == null) {
					expPriceList = new String[0];
				}
				Collections.addAll(expPrice, expPriceList);
				
				intent.putExtra("expPriceName", expPriceName);
				intent.putExtra("expPrice", expPrice);
				// Sent apart from the amounts, so a caller can ignore amounts the user switched
				// off without them being cleared.
				intent.putExtra("ifHasExpPrice", mIfHasExpPrice);
				
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		toggle_button = (ToggleButton) findViewById(R.id.toggle_button);
		toggle_button
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// INVISIBLE keeps the list's layout space while hidden; typed values
							// stay in the map either way.
							exceptionPayListView.setVisibility(View.VISIBLE);
							mIfHasExpPrice = true;
						} else {
							exceptionPayListView.setVisibility(View.INVISIBLE);
							mIfHasExpPrice = false;
						}
					}
				});
		
		exceptionPayListView = (ListView) findViewById(R.id.ActivityTasksOfCarList$viewpager);
		if (exceptionPayNameList != null && exceptionPayNameList.length > 0) {
			// The map is created before the adapter, and the loop below fills the same instance,
			// so those amounts are what the rows show.
			mDataKeeperHashMap = new HashMap<String, String>();
			adapter = new TasksofCarExceptionPriceListAdapter(
					TasksofCarExceptionPriceActivity.this, exceptionPayNameList, 
					mDataKeeperHashMap, expPriceList2);
			exceptionPayListView.setAdapter(adapter);
		}
		
		// Seeds the map with non-empty, non-"0" incoming amounts and sums them all: for
		// ["0","0.5",""] the sum is 0.5, so the toggle is switched off even though "0.5" is
		// stored.
		if (expPriceList2 != null && expPriceList2.length >= 1) {
			double temp = 0;
			for (int i = 0; i < expPriceList2.length; i++) {
				if (MethodUtil.isStringNotNull(expPriceList2[i])) {
					temp += Double.parseDouble(expPriceList2[i]);
				}
				 
				if (mDataKeeperHashMap == null) {
					mDataKeeperHashMap = new HashMap<String, String>();
				}
				if (MethodUtil.isStringNotNull(expPriceList2[i]) &&
						!"0".equals(expPriceList2[i])) {
					mDataKeeperHashMap.put(exceptionPayNameList[i], expPriceList2[i]);
				}
			}
			
			// A total under 1, or no incoming amounts at all, starts the screen with payments
			// switched off.
			if (temp < 1) {
				toggle_button.setChecked(false);
			}
		} else {
			toggle_button.setChecked(false);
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
		return null;
	}

	@Override
	public void refresh() {

	}

	/**
	 * Builds one amount string per fee name in name order, and uses "0" where the map has no entry
	 * or an empty one: names ["a","b"] with map {b:"30"} give ["0","30"].
	 */
	private void updateExceptionPriceList() {
		Log.d("exception_pay", "updateExceptionPriceList()");
		// With no fee names, expPriceList is left as it was, and the back handler then sends it as
		// an empty list.
		if ((exceptionPayNameList != null) && (exceptionPayNameList.length > 0)) {
			expPriceList = new String[exceptionPayNameList.length];

			String expPrice;
			if (mDataKeeperHashMap == null) {
				Log.d("exception_pay", "mDataKeeperHashMap == null");
				for (int i = 0; i < exceptionPayNameList.length; i++) {
					expPriceList[i] = "0";
				}
			} else {
				for (int i = 0; i < exceptionPayNameList.length; i++) {
					if (mDataKeeperHashMap
							.containsKey(exceptionPayNameList[i])) {
						expPrice = mDataKeeperHashMap
								.get(exceptionPayNameList[i]);
						if (MethodUtil.isStringNotNull(expPrice)) {
							expPriceList[i] = expPrice;
							Log.d("exception_pay", i + " ==>" + expPriceList[i]);
						} else {
							Log.d("exception_pay", i + " 未填写");
							expPriceList[i] = "0";
						}
					} else {
						Log.d("exception_pay", i + " 未填写");
						expPriceList[i] = "0";
					}
				}
			}
		} else {
			Log.d("exception_pay", "exceptionPayNameList.length <= 0");
		}
	}
}
