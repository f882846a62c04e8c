/*
 * Shows the driver's monthly settlement bills in a one-page pager and lets the user pick which
 * month to view. initWidgets builds the pager from the fragment class name. setCurrentTime then
 * stores the current year and month in static fields and shows them, and only after that does
 * initPopuWindow build a dropdown of the current month and the five before it. Picking a dropdown
 * entry calls search, which rewrites the label and the static year and month, then asks the first
 * cached page fragment to reload. The fragment-helper callbacks are left empty.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.AgreementBillAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.AgreementBillFragment;
import cn.com.welnetro.driver.model.DropdownListItem;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.DropdownListSearchConditionAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgreementBillActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
							AgreementBillAdapter.AgreementBillInterface{
	
	@Bind(R.id.bill_viewpager)
	public ViewPager viewPager;
	@Bind(R.id.txt_agreebill_time)
	public TextView txt_agreebill_time;
	private CommonPageAdapter mPageAdapter;
	/**
	 * These are static, so the selected year and month are shared by all instances of this class
	 * and can be read without an instance; setCurrentTime and search both overwrite them.
	 */
	public static int year;
	public static int month;
	private DropdownList mDropdownList;
	
	
	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_agreement_bill);
		ButterKnife.bind(this);
		
	
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.personal_center_agreement_bill);
		String[] tabTitles = new String[]{getString(R.string.order_manage_tab_completed)}; 
		String[] fragmentNames = new String[]{AgreementBillFragment.class.getName()};
		mPageAdapter = new CommonPageAdapter(this.getSupportFragmentManager(), tabTitles, fragmentNames, null);
		viewPager.setAdapter(mPageAdapter);
		
		mImgRight1.setVisibility(View.VISIBLE);
		mImgRight1.setImageDrawable(getResources().getDrawable(R.drawable.icon_time_sign));
		mImgRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDropdownList.showAsDropDown(arg0, -50, 0);
			}
		});
		
		setCurrentTime();
		initPopuWindow();
		
		setViewListener();
	}


	private void setCurrentTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		year = cal.get(Calendar.YEAR);
		// Calendar months count from zero, so one is added to get 1 to 12; the label is not
		// zero-padded here, so March shows as year-3.
		month = cal.get(Calendar.MONTH) + 1 ;
		String string = year + "-"+ month;
		txt_agreebill_time.setText(string);
	}

    private void initPopuWindow(){
    	List<DropdownListItem> conditionList = new ArrayList<DropdownListItem>();
    	
    	
    	String string = year + "-"+ month;
		conditionList.add(new DropdownListItem(0, string));
		
		// Each block steps back k months: when month - k is zero or less, the month wraps to the
		// previous year as month + 12 - k. For example, month 2 with k = 1 gives 01 in the same
		// year, and with k = 2 gives 12 of the previous year. Months below 10 get a leading zero,
		// so month 1 with k = 5 shows as 08.
		if (month - 1 <= 0 ) {
			string = (year-1) + "-" + (month +11 >9 ? +(month +11) : ("0" + (month +11)));
		}else {
			string = year + "-" + (month-1 > 9 ? (month-1) : ("0"+(month-1)));
		}
		conditionList.add(new DropdownListItem(1, string));
		
		if (month - 2 <= 0 ) {
			string = (year-1) + "-" + (month +10 >9 ? +(month +10) : ("0" + (month +10)));
		}else {
			string = year + "-" + (month-2 > 9 ? (month-2) : ("0"+(month-2)));
		}
		conditionList.add(new DropdownListItem(2, string));
		
		if (month - 3 <= 0 ) {
			string = (year-1) + "-" + (month +9 >9 ? +(month +9) : ("0" + (month +9)));
		}else {
			string = year + "-" + (month-3 > 9 ? (month-3) : ("0"+(month-3)));
		}
		conditionList.add(new DropdownListItem(3, string));
		
		if (month - 4 <= 0 ) {
			string = (year-1) + "-" + (month +8 >9 ? +(month +8) : ("0" + (month +8)));
		}else {
			string = year + "-" + (month-4 > 9 ? (month-4) : ("0"+(month-4)));
		}
		conditionList.add(new DropdownListItem(4, string));
		
		if (month - 5 <= 0 ) {
			string = (year-1) + "-" + (month +7 >9 ? +(month +7) : ("0" + (month +7)));
		}else {
			string = year + "-" + (month-5 > 9 ? (month-5) : ("0"+(month-5)));
		}
		conditionList.add(new DropdownListItem(5, string));
    	
    	// The dropdown is a fifth of the screen width; a click dismisses it and passes the chosen
    	// item to search.
    	mDropdownList= new DropdownList(this,
    			new DropdownListSearchConditionAdapter(this, conditionList),
    	        getResources().getDisplayMetrics().widthPixels / 5,
    	        new AdapterView.OnItemClickListener() {
    	            @Override
    	            public void onItemClick(final AdapterView<?> parent,
    	                                    final View view,
    	                                    final int position,
    	                                    final long id) {
    	                DropdownListItem item = (DropdownListItem) ((Adapter) parent.getAdapter()).getItem(position);
    	                mDropdownList.dismiss();
    	                search(item);
    	            }  
    	}); 
    	
    }

    private void search(DropdownListItem item){
    	txt_agreebill_time.setText(item.getName());
    	// The label is split on the dash, so padded ("08") and unpadded ("3") month text both
    	// parse to plain ints.
    	year = Integer.parseInt(item.getName().split("-")[0]) ;
    	month = Integer.parseInt(item.getName().split("-")[1]) ;
    	((AgreementBillFragment)mPageAdapter.getCachedFragment(0)).refreshData();
    }
    
    private void setViewListener() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AgreementBillActivity.this.finish();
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
	public void startLoading(int loadingFragment) {}

	@Override
	public void stopLoading() {}

	@Override
	public void dismissKeyboard() {}
	
	@Override
	public void refresh(int type) {
	}

}
