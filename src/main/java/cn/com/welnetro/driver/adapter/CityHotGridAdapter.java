/*
 * Backs the hot-city grid of CityListActivity with plain city names, one per cell. A null list
 * gives zero cells. Each cell's TextView is cached in a CityHotGridViewHolder stored as the view's
 * tag, so recycled cells skip findViewById.
 */
package cn.com.welnetro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CityListActivity;

import java.util.List;

/**
 * Hot city names, one per grid cell.
 */
public class CityHotGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> listData;

	public CityHotGridAdapter(CityListActivity context, List<String> listData) {
		this.listData = listData;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityHotGridViewHolder holder;
		if (convertView == null) {
			holder = new CityHotGridViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_city_list_gridview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			// Recycled cells come from this adapter, so their tag is the holder attached when they
			// were inflated.
			holder = (CityHotGridViewHolder) convertView.getTag();
		}
		holder.name.setText(listData.get(position));
		return convertView;
	}
}
