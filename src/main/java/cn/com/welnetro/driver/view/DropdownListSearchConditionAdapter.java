/*
 * Adapter over a list of DropdownListItem. Item ids come from each item's getId, and each row is a
 * centred TextView showing getName. Rows are built in code once and then reused through
 * convertView.
 */
package cn.com.welnetro.driver.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.DropdownListItem;

import java.util.List;

/**
 * Rows of a DropdownList: one centred text per condition, showing its name.
 */
public class DropdownListSearchConditionAdapter extends BaseAdapter {

	private BaseChildActivity mContext;
	private List<DropdownListItem> mList;

	/**
	 * Keeps the caller's list object itself, not a copy. Later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public DropdownListSearchConditionAdapter(BaseChildActivity context, List<DropdownListItem> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DropdownListItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on convertView having come from this adapter, whose getView returns only
		// TextViews.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			// 10 dp in pixels: top and bottom padding get the full value, the sides half. At
			// density 3.0 that is 30 px vertically and 15 px on each side.
			int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setTextColor(Color.DKGRAY);
			textView.setPadding(padding / 2, padding, padding / 2, padding);
		}
		textView.setText(mList.get(position).getName());
		return textView;
	}
}
