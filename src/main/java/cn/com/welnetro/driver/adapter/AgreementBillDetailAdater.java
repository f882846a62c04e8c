/*
 * Feeds an animated expandable list with a bill's charge categories as groups and, under each, the
 * revenue or fee entries from a map keyed by category name. The group list fixes order and
 * position, and each child lookup goes from group position to category name to map list to child
 * position, so both collections must use the same names. Group rows show the name, a formatted
 * total, and an icon and colour picked by keywords in the name. Child rows show date,
 * descriptions, amount and the bill's status, and tapping their name or note area opens a
 * one-button dialog through showDialog.
 */
package cn.com.welnetro.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.AgreementBillModel;
import cn.com.welnetro.driver.model.AgreementBillModels;
import cn.com.welnetro.driver.model.AgreementBillSubModel;
import cn.com.welnetro.driver.model.AgreementFee;
import cn.com.welnetro.driver.model.AgreementRevenue;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.AnimatedExpandableListView;
import cn.com.welnetro.driver.view.CustomDialog;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class AgreementBillDetailAdater extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private AgreementBillModel mModel;
	private List<AgreementBillSubModel> mGroup;
	/**
	 * Keyed by AgreementBillSubModel.getCatName(). Lists under a key containing "产值" must hold
	 * AgreementRevenue entries and all others AgreementFee entries, because getRealChildView casts
	 * by that rule.
	 */
	private Map<String, List> mChild;
	/**
	 * note and typeStr are scratch text rebuilt for each child row. Their start values are what
	 * the dialogs show when an entry gives nothing better.
	 */
	private String note = "暂无备注";
	private String typeStr = "暂无费用类型";

	/**
	 * Always two decimals with a leading zero: 12.5 shows "12.50", 0.5 shows "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	
	/**
	 * Stores the given list and map references as they are, and keeps only the bill from mModels,
	 * for its status text.
	 */
	public AgreementBillDetailAdater(Context mContext,
			AgreementBillModels mModels,
			List<AgreementBillSubModel> mList,
			Map mMap) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		this.mModel = mModels.getBill();
		this.mGroup = mList;
		this.mChild = mMap;
	}

	@Override
	public int getGroupCount() {
		return mGroup.size();
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Gives 0 when the map has no entry for the group's name, so such a category still shows
		// as a group with nothing under it.
		return mChild.get(mGroup.get(groupPosition).getCatName()) == null ?0:mChild.get(mGroup.get(groupPosition).getCatName()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Uses the same name lookup as getRealChildrenCount, but with no fallback for a missing
		// key.
		return mChild.get(mGroup.get(groupPosition).getCatName()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, not tied to the data, so they are reported as unstable.
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder mChildHolder;
		// A holder is inflated and bound only for a fresh row; a recycled row carries its holder
		// in its tag, so every field below must be set again for the new entry.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_agreement_bill_detail_child, null);
			mChildHolder = new ChildHolder(convertView);
			convertView.setTag(mChildHolder);
		}else{
			mChildHolder = (ChildHolder) convertView.getTag();
		}
		
		
		
		// Both defaults are reset per row because the fields are shared by all rows; otherwise an
		// entry without a remark would show the previous row's note.
		typeStr = "暂无费用类型";
		note = "暂无备注";
		
		//收费子项分类数据
		if(mGroup.get(groupPosition).getCatName().contains("产值")){
			//收费子项为产值数据
			AgreementRevenue mRevenue = (AgreementRevenue) mChild.get(mGroup.get(groupPosition).getCatName()).get(childPosition);
			String operDateStr = mRevenue.getOperDate();
			if(operDateStr != null){
				// Drops each side's text up to its first "-". For example, "A-B-C至D-E-F" shows
				// "B-C" and "E-F" on two lines, and a side without "-" stays whole because indexOf
				// gives -1.
				if(operDateStr.contains("至")){
					String[] splitStr = operDateStr.split("至");
					String str1 = splitStr[0].substring(splitStr[0].indexOf("-")+1, splitStr[0].length());
					String str2 = splitStr[1].substring(splitStr[1].indexOf("-")+1, splitStr[1].length());
					mChildHolder.txt_time.setText(str1+"\n"+str2);
				}else{
					String str1 = operDateStr.substring(operDateStr.indexOf("-")+1, operDateStr.length());
					mChildHolder.txt_time.setText(str1);
				}
			}else{
				// A null date clears the time text of the reused row.
				mChildHolder.txt_time.setText(operDateStr);
			}
			
			mChildHolder.txt_address.setText(mRevenue.getLine());
			mChildHolder.txt_cabinet.setText(mRevenue.getContainerNo());
			// A null or empty amount shows "0.00"; any other value must parse as a double, or
			// parseDouble throws NumberFormatException.
			if(!TextUtils.isEmpty(mRevenue.getAmount()))
				mChildHolder.txt_money.setText(df.format(Double.parseDouble(mRevenue.getAmount())));
			else
				mChildHolder.txt_money.setText("0.00");
			mChildHolder.txt_status.setText(mModel.getStatusText());
			
			// A remark that is null, empty or the literal text "null" keeps the default note.
			if(mRevenue.getRemark() != null && !mRevenue.getRemark().equals("") && !mRevenue.getRemark().equals("null"))
				note = mRevenue.getRemark();
			
			// replace strips every "null" substring, so a missing line or container number leaves
			// only the other value beside the "</br>" separator.
			typeStr = (mRevenue.getLine()+"</br>"+mRevenue.getContainerNo()).replace("null", "");

		}else{	
			//收费子项为费用数据
			AgreementFee mFee = (AgreementFee) mChild.get(mGroup.get(groupPosition).getCatName()).get(childPosition);
			
			String operDateStr = mFee.getOperDate();
			if(operDateStr != null){
				if(operDateStr.contains("至")){
					String[] splitStr = operDateStr.split("至");
					String str1 = splitStr[0].substring(splitStr[0].indexOf("-")+1, splitStr[0].length());
					String str2 = splitStr[1].substring(splitStr[1].indexOf("-")+1, splitStr[1].length());
					mChildHolder.txt_time.setText(str1+"\n"+str2);
				}else{
					String str1 = operDateStr.substring(operDateStr.indexOf("-")+1, operDateStr.length());
					mChildHolder.txt_time.setText(str1);
				}
			}else{
				mChildHolder.txt_time.setText(operDateStr);
			}
			
			mChildHolder.txt_address.setText(mFee.getSubcatName());
			mChildHolder.txt_cabinet.setText(mFee.getFeeNo());
			if(!TextUtils.isEmpty(mFee.getAmount()))
				mChildHolder.txt_money.setText(df.format(Double.parseDouble(mFee.getAmount())));
			else
				mChildHolder.txt_money.setText("0.00");
			mChildHolder.txt_status.setText(mModel.getStatusText());
		
			if(mFee.getRemark() != null && !mFee.getRemark().equals("") && !mFee.getRemark().equals("null"))
				note = mFee.getRemark();
			
			typeStr = (mFee.getSubcatName()+"</br>"+mFee.getFeeNo()).replace("null", "");
			
		}
		// Final copies capture this row's text for the listeners, which are replaced each time the
		// row is rebound.
		final String note1 = note;
		final String typeStr1 = typeStr;
		mChildHolder.layout_note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(mContext, "备注", note1, "确定");
			}
		});
		mChildHolder.layout_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(mContext, "费用类型", typeStr1, "确定");
			}
		});
		
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder mGroupHolder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_agreement_bill_detail, null);
			mGroupHolder = new GroupHolder(convertView);	
			convertView.setTag(mGroupHolder);
		}else{
			mGroupHolder = (GroupHolder) convertView.getTag();
		}
		
		// The arrow icon follows the expanded state on every call, so recycled rows never keep
		// another group's state.
		if (isExpanded) {
			mGroupHolder.img_show.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_show));
		} else {
			mGroupHolder.img_show.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unshow));
		}
		
		
		AgreementBillSubModel mSubModel = mGroup.get(groupPosition);
		String catName = mSubModel.getCatName();
		mGroupHolder.txt_group_name.setText(catName);
		if(!TextUtils.isEmpty(mSubModel.getAmount()))
			mGroupHolder.txt_group_money.setText(df.format(Double.parseDouble(mSubModel.getAmount())));
		else
			mGroupHolder.txt_group_money.setText("0.00");
		
		
		// Keywords are checked in this order and the first match picks both icon and colour; a
		// name matching none sets neither.
		if(catName.contains("产值")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_money_value));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_money_value));
		}else if(catName.contains("燃油")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_fuel_surcharge));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_fuel_surcharge));
		}else if(catName.contains("保险")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_insurance));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_insurance));
		}else if(catName.contains("社保")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_social_security));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_social_security));
		}else if(catName.contains("GPS")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_gps));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_gps));
		}else if(catName.contains("管理")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_management_fee));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_management_fee));
		}else if(catName.contains("其他")){
			mGroupHolder.img_value.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_other_fee));
			mGroupHolder.txt_group_name.setTextColor(mContext.getResources().getColor(R.color.agreement_bill_other_fee));
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable; interaction goes only through the listeners on the name
		// and note areas.
		return false;
	}
	
	static class GroupHolder{
		@Bind(R.id.img_show) ImageView img_show;
		@Bind(R.id.txt_group_name) TextView txt_group_name;
		@Bind(R.id.img_value) ImageView img_value;
		@Bind(R.id.txt_group_money) TextView txt_group_money;
		
		public GroupHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
	
	/**
	 * Holds one child row's views, bound once per inflated row.
	 */
	static class ChildHolder{
		@Bind(R.id.txt_time) TextView txt_time;
		@Bind(R.id.layout_name) LinearLayout layout_name;
		@Bind(R.id.txt_money) TextView txt_money;
		@Bind(R.id.txt_cabinet) TextView txt_cabinet;
		@Bind(R.id.layout_note) LinearLayout layout_note;
		@Bind(R.id.txt_status) TextView txt_status;
		@Bind(R.id.txt_address) TextView txt_address;
		@Bind(R.id.txt_note) TextView txt_note;
		
		public ChildHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
	
	/**
	 * Shows a CustomDialog with a title, a message and a single button that ignores outside
	 * touches; a status that MethodUtil.isStringNotNull rejects falls back to "确定". It is static,
	 * so callers pass in the context.
	 */
	public static void showDialog(Context context, String title, String msg, String status) {
		final CustomDialog mDialog = new CustomDialog(context);
		mDialog.setCanceledOnTouchOutside(false);

		if (!MethodUtil.isStringNotNull(status)) {
			status = "确定";
		}

		mDialog.setCustomTitle(title);
		mDialog.setCustomContent(msg);

		// Only the single-button layout is enabled, so the two-button layout stays unused.
		mDialog.setJudgeLayoutUsable(false);
		mDialog.setUniqueLayoutUsable(true);
		mDialog.setUniqueButton(status, new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});

		mDialog.show();
	}
}
