/*
 * Feeds a ListView with plate-region entries, one ResultLicenseBelong per row, shown as its plate
 * prefix, two spaces and the region name. The given list becomes mList and is read directly on
 * every call.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultLicenseBelong;

import java.util.List;

/**
 * 车牌所属地列表: plate prefix and region name per row, e.g. "粤A  广州".
 */
public class CarAuthenCarnoListAdapter extends BaseListAdapter {
	private BaseActivity mContext;

	/**
	 * mList must be non-null and hold only ResultLicenseBelong items, because rows are cast to
	 * that type without a check.
	 */
	public CarAuthenCarnoListAdapter(BaseActivity mContext, List<?> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, parent, false);
		}
		// String concatenation turns a null prefix or region name into the text "null" rather than
		// failing.
		ResultLicenseBelong belong = (ResultLicenseBelong) mList.get(position);
		((TextView) convertView).setText(belong.getLicenseBelong() + "  " + belong.getRegionName());
		return convertView;
	}

	/**
	 * Implemented by the hosting activity.
	 */
	public interface BottomClickListener {
		public void refresh();
	}
}
