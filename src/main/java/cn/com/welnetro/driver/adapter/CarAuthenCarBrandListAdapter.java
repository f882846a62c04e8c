/*
 * Feeds a ListView with vehicle brands, one row per ResultVehicleBrand showing only its brand
 * name. The list given to the constructor becomes mList and is read directly on every call, so
 * changes to it appear after notifyDataSetChanged.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListAdapter;
import cn.com.welnetro.driver.model.ResultVehicleBrand;

import java.util.List;

/**
 * 车辆品牌列表: one brand name per row.
 */
public class CarAuthenCarBrandListAdapter extends BaseListAdapter {
	private BaseActivity mContext;

	/**
	 * mList must be non-null and hold only ResultVehicleBrand items, since getCount and getView
	 * use it without checks.
	 */
	public CarAuthenCarBrandListAdapter(BaseActivity mContext, List<?> mList) {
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
			// The layout's root view is cast to TextView below, so it must be a TextView; a
			// recycled row only gets its text replaced.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_textview_address, parent, false);
		}
		ResultVehicleBrand brand = (ResultVehicleBrand) mList.get(position);
		((TextView) convertView).setText(brand.getBrandName());
		return convertView;
	}

	/**
	 * Implemented by the hosting activity.
	 */
	public interface BottomClickListener {
		public void refresh();
	}
}
