/*
 * Shows one monthly settlement bill in detail: a header with company, period, vehicle, contract
 * type, amount and fleet, and an expandable list of categories with their line items. initWidgets
 * reads the serialized bill bundle from the intent and runs operModels to order the categories and
 * build each one's child list. It then creates the adapter from those structures and fills the
 * header with setContentViews. operModels must run before the adapter is built, because the
 * adapter receives mGroups and mChilds.
 */
package cn.com.welnetro.driver.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.AgreementBillDetailAdater;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.AgreementBillModel;
import cn.com.welnetro.driver.model.AgreementBillModels;
import cn.com.welnetro.driver.model.AgreementBillSubModel;
import cn.com.welnetro.driver.model.AgreementFee;
import cn.com.welnetro.driver.model.AgreementRevenue;
import cn.com.welnetro.driver.view.AnimatedExpandableListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementBillDetailActivity extends BaseChildActivity{
	
	@Bind(R.id.expandableListView)
	public AnimatedExpandableListView expandableListView;
	@Bind(R.id.txt_contract)
	public TextView txt_contract;
	@Bind(R.id.txt_team)
	public TextView txt_team;
	@Bind(R.id.img_company)
	public ImageView img_company;
	@Bind(R.id.txt_money)
	public TextView txt_money;
	@Bind(R.id.txt_car_no)
	public TextView txt_car_no;
	@Bind(R.id.txt_time)
	public TextView txt_time;
	@Bind(R.id.txt_company_name)
	public TextView txt_company_name;
	
	private AgreementBillModels models;
	private AgreementBillModel model;
	private List<AgreementBillSubModel> mGroups = new ArrayList<AgreementBillSubModel>();
	private Map<String,List> mChilds = new HashMap<String,List>();
	
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_agreement_bill_detail);
		ButterKnife.bind(this);
		
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		
	}

	@Override
	protected void initWidgets() {
		models = (AgreementBillModels)getIntent().getSerializableExtra("model");
		operModels();
		
		mTxtTitle.setText(R.string.personal_center_agreement_bill);
		
		AgreementBillDetailAdater adapter = new AgreementBillDetailAdater(this, models, mGroups, mChilds);
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		setViewListener();
		setContentViews();
	}

	private void operModels(){
		// mGroups is replaced by the bundle's item list and the initial empty list is discarded; a
		// null or empty item list leaves mChilds empty.
		mGroups  = models.getItems();
		// 产值特殊处理
		// 放在第一个位置
		if (mGroups != null && mGroups.size()>0) {
			String catName = mGroups.get(0).getCatName();
			// Only the first category whose name contains the revenue marker is moved to index 0,
			// and only when index 0 is not already one; for example, groups [A, revenue, B] become
			// [revenue, A, B]. The loop breaks right after the move because the list has just been
			// modified.
			if (!catName.contains("产值")) {
				for (int i = 0; i < mGroups.size(); i++) {
					AgreementBillSubModel agreementBillSubModel = mGroups.get(i);
					if (agreementBillSubModel.getCatName().contains("产值")) {
						mGroups.remove(agreementBillSubModel);
						mGroups.add(0, agreementBillSubModel);
						break;
					}
				}
			}
			List<AgreementRevenue> revenues = models.getRevenues();
			List<AgreementFee> fees = models.getFees();
			// Revenue-type groups get the whole revenues list as children. Every other group gets
			// the fees whose category name equals the group name exactly, in their original order.
			// Entries are keyed by group name, so a duplicate name overwrites the earlier entry.
			for (int i = 0; i < mGroups.size(); i++) {
				String group = mGroups.get(i).getCatName();
				List list = new ArrayList();
				if (!group.contains("产值")) {
					for (int j = 0; j < fees.size(); j++) {
						if (fees.get(j).getCatName().equals(group)) {
							list.add(fees.get(j));
						}
					}
					mChilds.put(group, list);
				}else {		
					mChilds.put(group, revenues);
				}
			}
		}
	}
	
	public void setContentViews(){
		model = models.getBill();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_company_default) // resource or drawable
		.showImageOnFail(R.drawable.icon_company_default) // resource or
															// drawable
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.build();
		ImageLoader.getInstance().displayImage(model.getCompanyLogo(), img_company, options);
		txt_company_name.setText(model.getCompanyName());
		// The period's dashes become 年 and 月结算对账单 is appended, so a period written as year-month
		// reads as a year/month statement title.
		txt_time.setText(model.getPeriod().replace("-", "年")+"月结算对账单");
		txt_car_no.setText("\t"+model.getCarLicense());
		// An empty contract or the literal text "null" shows 无. Otherwise the text is parsed as a
		// number, and codes 0 to 4 map to a vehicle arrangement label; any other number leaves the
		// label blank after the tab.
		if (TextUtils.isEmpty(model.getContract()) || model.getContract().equals("null")) {
			txt_contract.setText("\t无");
		}else {
			
			String contract = "";
			if (Double.parseDouble(model.getContract()) == 0) {
				contract = "自有车";
			}else if (Double.parseDouble(model.getContract()) == 1) {
				contract = "承包车";
			}else if (Double.parseDouble(model.getContract()) == 2) {
				contract = "按揭车";
			}else if (Double.parseDouble(model.getContract()) == 3) {
				contract = "挂靠车";
			}else if (Double.parseDouble(model.getContract()) == 4) {
				contract = "外包车";
			}
			
			txt_contract.setText("\t"+contract);
		}
		
		// "0.00" always shows two decimals, so 1234.5 becomes "1234.50", and 0.5 becomes "0.50".
		DecimalFormat df = new DecimalFormat("0.00");
		// An empty settle amount shows 0.00元 instead of being parsed.
		if (!TextUtils.isEmpty(model.getSettleMoney())) {
			txt_money.setText("\t"+ df.format(Double.parseDouble(model.getSettleMoney())) + "元");
		}else {
			txt_money.setText("\t0.00元");
		}	
		txt_team.setText("\t"+model.getFleetName());
	}
	
	public void setViewListener(){
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgreementBillDetailActivity.this.finish();
			}
		});
	
		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (expandableListView.isGroupExpanded(groupPosition)) {
					expandableListView.collapseGroupWithAnimation(groupPosition);
				} else {
					expandableListView.expandGroupWithAnimation(groupPosition);
				}
				// Returning true consumes the click, so the list's default expand/collapse does
				// not also run and the animated methods handle it instead.
				return true;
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

}
